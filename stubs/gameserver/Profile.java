// A plain stand-in of the game server for runs and tests here, not the real server.
// One player's profile, kept in memory, and its PlayerInfo reply (SERVER.md 2.2).
package gameserver;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Profile {
    static final long START_CHIPS = 50_000;
    static final long START_GOLDS = 100;
    static final long BOT_CHIPS = 100_000_000;
    static final long BONUS_WAIT_MS = 43_200_000L;

    record Mail(String id, String type, String from, String subject, String content) {
    }

    static final class Item {
        final String id, type;
        int volume;
        long expiresAt; // ms; 0 = never

        Item(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    final String id;
    final boolean bot;
    long chips, golds;
    long playCount, pok9, pok8, tong, fush, rerng, sern, wins, weekPok;
    long spin = 1, spinX = 1;
    long nextBonusAt;
    final List<String> helpers = new ArrayList<>();
    final List<Mail> mails = new ArrayList<>();
    final Map<String, Item> items = new LinkedHashMap<>();

    Profile(String id) {
        this.id = id;
        this.bot = id.contains("Bot");
        chips = bot ? BOT_CHIPS : START_CHIPS;
        golds = bot ? 0 : START_GOLDS;
    }

    Item item(String itemId, String type) {
        return items.computeIfAbsent(itemId, k -> new Item(k, type));
    }

    int volume(String itemId) {
        Item it = items.get(itemId);
        return it == null ? 0 : it.volume;
    }

    /** Takes n of an item; false (and no change) when there are fewer. */
    boolean take(String itemId, int n) {
        Item it = items.get(itemId);
        if (it == null || it.volume < n) {
            return false;
        }
        it.volume -= n;
        return true;
    }

    /** Adds days to a timed item (stickers, i001): the expiry moves on from now or from the old expiry. */
    void addDays(String itemId, String type, int days, long now) {
        Item it = item(itemId, type);
        it.volume = Math.max(it.volume, 1);
        it.expiresAt = Math.max(it.expiresAt, now) + days * 86_400_000L;
    }

    /** Counts one settled hand by its point code (SERVER.md 2.5 point). */
    void countHand(int code, long net) {
        playCount++;
        if (net > 0) {
            wins++;
        }
        switch (code) {
            case 19 -> { pok9++; weekPok++; }
            case 18 -> { pok8++; weekPok++; }
            case 17 -> tong++;
            case 16 -> fush++;
            case 15 -> rerng++;
            case 14 -> sern++;
            default -> { }
        }
    }

    String toXml(long now) {
        items.values().removeIf(it -> it.expiresAt != 0 && it.expiresAt <= now);
        StringBuilder b = new StringBuilder(Xml.HEAD);
        b.append("<PlayerInfo xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://tempuri.org/\">\n");
        Xml.el(b, "PlayerID", id);
        Xml.el(b, "Chips", chips);
        Xml.el(b, "Golds", golds);
        Xml.el(b, "Levels", 1 + Math.min(4, playCount / 20));
        Xml.el(b, "LevelsPoint", (playCount / 5) % 4);
        Xml.el(b, "GamePlayCount", playCount);
        Xml.el(b, "GamePok9Count", pok9);
        Xml.el(b, "GamePok8Count", pok8);
        Xml.el(b, "GameTongCount", tong);
        Xml.el(b, "GameFushCount", fush);
        Xml.el(b, "GameRerngCount", rerng);
        Xml.el(b, "GameSernCount", sern);
        Xml.el(b, "WeekGamePokCount", weekPok);
        Xml.el(b, "WeekTimeInterval", weekSecondsLeft(now));
        Xml.el(b, "BonusNextTimeInterval", Math.max(0, (nextBonusAt - now) / 1000));
        Xml.el(b, "BonusXNextTimeInterval", 0);
        Xml.el(b, "Spin", spin);
        Xml.el(b, "SpinX", spinX);
        for (int i = 1; i <= 3; i++) {
            Xml.el(b, "TourNo" + i + "Count", 0); // tournaments here never end, so nobody places
        }
        for (int i = 1; i <= 3; i++) {
            Xml.el(b, "ReqSpinPlayer" + i, i <= helpers.size() ? helpers.get(i - 1) : " "); // one space: none
        }
        Xml.el(b, "UpdateTime", now);
        b.append("<Mails>\n");
        for (Mail m : mails) {
            b.append("<Mail>");
            Xml.el(b, "MailID", m.id());
            Xml.el(b, "MailType", m.type());
            Xml.el(b, "FromPlayerID", m.from());
            Xml.el(b, "ToPlayerID", id);
            Xml.el(b, "Subject", m.subject());
            Xml.el(b, "Content", m.content());
            b.append("</Mail>\n");
        }
        b.append("</Mails>\n<Items>\n");
        for (Item it : items.values()) {
            b.append("<Item>");
            Xml.el(b, "ItemID", it.id);
            Xml.el(b, "ItemPlayerID", id);
            Xml.el(b, "ItemType", it.type);
            Xml.el(b, "ItemVolumn", it.volume);
            Xml.el(b, "ItemTimeInterval", it.expiresAt == 0 ? 0 : (it.expiresAt - now) / 1000);
            b.append("</Item>\n");
        }
        return b.append("</Items>\n</PlayerInfo>").toString();
    }

    /** A blank PlayerInfo: the client takes a blank PlayerID as "no data". */
    static String blankXml() {
        return Xml.HEAD + "<PlayerInfo xmlns=\"http://tempuri.org/\"><PlayerID> </PlayerID></PlayerInfo>";
    }

    /** Seconds until the next Monday 00:00 UTC, the end of the ranking week. */
    static long weekSecondsLeft(long now) {
        ZonedDateTime t = Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC);
        ZonedDateTime end = t.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        return ChronoUnit.SECONDS.between(t, end);
    }
}
