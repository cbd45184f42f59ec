// A plain stand-in of the game server for runs and tests here, not the real server.
// One table of Pok Deng and its round, advanced lazily from elapsed time on each request
// (SERVER.md 3.2-3.4), and its game-state reply R5 (SERVER.md 2.5).
// Callers hold the GameServer lock.
package gameserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Table {
    static final long START_MS = 5_000, TURN_MS = 12_000, BOT_MS = 1_000, END_MS = 20_000;
    static final long CHAT_MS = 5_000, STALE_MS = 120_000, PLUS_MS = 10_000, ALONE_MS = 15_000;

    record Chat(String id, String msg, String stk, long until) {
    }

    static final class Seat {
        final int pos;
        final String playerId;
        final boolean bot;
        String name;
        long bet, net;
        int mult;
        boolean ready, pok, check, pay, settled, kick;
        final List<Integer> cards = new ArrayList<>();
        final List<Chat> chats = new ArrayList<>();

        Seat(int pos, String playerId, String name, long bet) {
            this.pos = pos;
            this.playerId = playerId;
            this.bot = playerId.contains("Bot");
            this.name = name;
            this.bet = bet;
        }
    }

    final GameServer server;
    final String id, city, hostId;
    final long base, created;
    final boolean isPrivate;
    final Seat[] seats = new Seat[11];
    final Map<String, Long> lastSeen = new HashMap<>();
    private final Random random;
    private final List<Integer> deck = new ArrayList<>();
    String status = "Waiting";
    long phaseStart, turnStart, turnExtra;
    int turn, step, loopLR = 1;
    boolean started, openPublic, everHuman;

    Table(GameServer server, String id, String city, boolean isPrivate, String hostId, Random random, long now) {
        this.server = server;
        this.id = id;
        this.city = city;
        this.base = GameServer.base(city);
        this.isPrivate = isPrivate;
        this.hostId = hostId;
        this.random = random;
        this.created = now;
    }

    // ---- seats ----

    Seat seat(int pos, String playerId, String name, long bet) {
        Seat s = new Seat(pos, playerId, name, bet);
        seats[pos] = s;
        everHuman |= !s.bot;
        return s;
    }

    Seat addBot(int pos) {
        String kind = pos == 10 ? "Dealer" : "Player";
        return seat(pos, "Bot" + kind + server.nextId(), "Bot " + kind, pos == 10 ? 0 : base);
    }

    List<Seat> seatsOf(String playerId) {
        List<Seat> list = new ArrayList<>();
        for (Seat s : seats) {
            if (s != null && s.playerId.equals(playerId)) {
                list.add(s);
            }
        }
        return list;
    }

    int freeSeat() {
        for (int p = 1; p <= 9; p++) {
            if (seats[p] == null) {
                return p;
            }
        }
        return 0;
    }

    boolean hasHuman() {
        for (Seat s : seats) {
            if (s != null && !s.bot) {
                return true;
            }
        }
        return false;
    }

    private boolean hasPlayer() {
        return Arrays.stream(seats, 1, 10).anyMatch(s -> s != null);
    }

    private boolean canRun() {
        return seats[10] != null && hasPlayer() && hasHuman() && (!isPrivate || started);
    }

    private boolean holdsDealer(String playerId) {
        return seats[10] != null && seats[10].playerId.equals(playerId);
    }

    /** Seats a player: the host of the table as dealer (seat 10), anyone else at the lowest free seat 1..9. */
    boolean checkin(String playerId, String name, long now) {
        List<Seat> mine = seatsOf(playerId);
        if (!mine.isEmpty()) {
            mine.forEach(s -> s.name = name);
            return true;
        }
        if (server.profile(playerId).chips < 5 * base) {
            return false;
        }
        Seat d = seats[10];
        if (playerId.equals(hostId) && (d == null || d.bot) && !status.equals("Playing")) {
            seat(10, playerId, name, 0);
        } else if (freeSeat() > 0) {
            seat(freeSeat(), playerId, name, base);
        } else {
            return false;
        }
        lastSeen.put(playerId, now);
        return true;
    }

    void remove(int pos, long now) {
        if (seats[pos] == null) {
            return;
        }
        seats[pos] = null;
        boolean playing = status.equals("Playing");
        if (pos == 10 && hasHuman()) {
            Seat d = addBot(10);
            if (playing) {
                d.ready = true;
                d.cards.add(draw());
                d.cards.add(draw());
            }
        }
        if (playing && turn == pos) {
            if (pos == 10) {
                step = 0;
                turnStart = now;
                turnExtra = 0;
            } else {
                nextTurn(now);
            }
        }
    }

    void quit(String playerId, long now) {
        for (Seat s : seatsOf(playerId)) {
            remove(s.pos, now);
        }
        lastSeen.remove(playerId);
    }

    boolean quitPosition(String playerId, int pos, long now) {
        if (pos < 1 || pos > 10 || seats[pos] == null || !seats[pos].playerId.equals(playerId)) {
            return false;
        }
        remove(pos, now);
        return true;
    }

    boolean addSeat(String playerId, int pos) {
        List<Seat> mine = seatsOf(playerId);
        if (pos < 1 || pos > 9 || seats[pos] != null || mine.isEmpty() || mine.size() >= 3 || holdsDealer(playerId)) {
            return false;
        }
        long bets = base + mine.stream().mapToLong(s -> s.bet).sum();
        if (server.profile(playerId).chips < 5 * bets) {
            return false;
        }
        seat(pos, playerId, mine.get(0).name, base);
        return true;
    }

    /** Sets the bet of all the player's seats to betId x base; false when not allowed now or chips are short. */
    boolean changeBet(String playerId, int betId) {
        List<Seat> mine = seatsOf(playerId);
        mine.removeIf(s -> s.pos == 10);
        if (!(status.equals("Waiting") || status.equals("Starting")) || betId < 1 || betId > 5 || mine.isEmpty()) {
            return false;
        }
        long bet = betId * base;
        if (server.profile(playerId).chips < 5 * bet * mine.size()) {
            return false;
        }
        mine.forEach(s -> s.bet = bet);
        return true;
    }

    boolean kick(String playerId, String target) {
        if (!holdsDealer(playerId) || seatsOf(target).isEmpty()) {
            return false;
        }
        seatsOf(target).forEach(s -> s.kick = true);
        return true;
    }

    boolean togglePublic(String playerId) {
        if (!holdsDealer(playerId)) {
            return false;
        }
        openPublic = !openPublic;
        return true;
    }

    /** Private tables wait for their host: it needs a key i003 (consumed) and one more player seated. */
    boolean gameStart(String playerId) {
        if (!isPrivate || started || !holdsDealer(playerId) || !hasPlayer() || !server.profile(playerId).take("i003", 1)) {
            return false;
        }
        started = true;
        return true;
    }

    boolean plusTime(String playerId) {
        if (!status.equals("Playing") || !seats[turn].playerId.equals(playerId) || !server.profile(playerId).take("i002", 1)) {
            return false;
        }
        turnExtra += PLUS_MS;
        return true;
    }

    /** A chat balloon on the player's first seat: text with stk "-", or a sticker "id.n" with msg "-". */
    boolean chat(String playerId, String msg, String stk, long now) {
        List<Seat> mine = seatsOf(playerId);
        boolean sticker = !stk.isEmpty() && !stk.equals("-");
        if (mine.isEmpty() || !sticker && msg.isEmpty()) {
            return false;
        }
        List<Chat> chats = mine.get(0).chats;
        chats.add(new Chat("c" + server.nextId(), sticker ? "-" : msg, sticker ? stk : "-", now + CHAT_MS));
        if (chats.size() > 5) {
            chats.remove(0);
        }
        return true;
    }

    // ---- the round ----

    /** Drops players not seen for STALE_MS, then applies every timed step that is due. */
    void advance(long now) {
        for (int p = 1; p <= 10; p++) {
            Seat s = seats[p];
            if (s != null && !s.bot && lastSeen.getOrDefault(s.playerId, 0L) < now - STALE_MS) {
                remove(p, now);
            }
        }
        for (int guard = 0; guard < 10_000 && hasHuman() && tick(now); guard++) {
            // each tick moves the table on by one step
        }
    }

    private boolean tick(long now) {
        switch (status) {
            case "Waiting":
                if (isPrivate && !started && !hasPlayer() && now >= created + ALONE_MS) {
                    // a host left alone at an unstarted table gets a bot player, and the table opens to all
                    addBot(1);
                    started = openPublic = true;
                }
                if (!canRun()) {
                    return false;
                }
                status = "Starting";
                phaseStart = now;
                return true;
            case "Starting":
                if (!canRun()) {
                    status = "Waiting";
                    return true;
                }
                if (now < phaseStart + START_MS) {
                    return false;
                }
                deal(phaseStart + START_MS);
                return true;
            case "Playing":
                long due = deadline();
                if (now < due) {
                    return false;
                }
                autoAct(seats[turn], due);
                return true;
            default:
                if (now < phaseStart + END_MS) {
                    return false;
                }
                newRound(phaseStart + END_MS);
                return true;
        }
    }

    private long deadline() {
        return turnStart + (seats[turn].bot ? BOT_MS : TURN_MS + turnExtra);
    }

    private int draw() {
        return deck.remove(deck.size() - 1);
    }

    private void deal(long t) {
        deck.clear();
        for (int rank = 2; rank <= 14; rank++) {
            for (int suit = 1; suit <= 4; suit++) {
                deck.add(rank * 10 + suit);
            }
        }
        Collections.shuffle(deck, random);
        for (Seat s : seats) {
            if (s != null) {
                s.cards.clear();
                s.cards.add(draw());
                s.cards.add(draw());
                s.ready = true;
            }
        }
        status = "Playing";
        Seat d = seats[10];
        if (hand(d.cards)[0] >= 18) {
            checkAll(t);
        } else {
            turn = 0;
            nextTurn(t);
        }
    }

    private void nextTurn(long t) {
        int next = 10;
        for (int p = turn + 1; p <= 9; p++) {
            if (seats[p] != null && seats[p].ready && !seats[p].settled) {
                next = p;
                break;
            }
        }
        turn = next;
        step = 0;
        turnStart = t;
        turnExtra = 0;
    }

    /** A turn action by the player on turn: "pok", "draw", "pass", "checkall" or "check3". */
    boolean act(String playerId, String action, long now) {
        if (!status.equals("Playing") || !seats[turn].playerId.equals(playerId)) {
            return false;
        }
        return apply(seats[turn], action, now);
    }

    private boolean apply(Seat s, String action, long t) {
        boolean dealer = s.pos == 10;
        boolean two = s.cards.size() == 2;
        switch (action) {
            case "pok":
                if (step != 0 || !two || hand(s.cards)[0] < 18) {
                    return false;
                }
                if (dealer) {
                    checkAll(t);
                } else {
                    s.pok = true;
                    settle(s);
                    nextTurn(t);
                }
                return true;
            case "draw":
                if (!two || step > (dealer ? 1 : 0)) {
                    return false;
                }
                s.cards.add(draw());
                if (dealer) {
                    step = 2;
                    turnStart = t;
                    turnExtra = 0;
                } else {
                    nextTurn(t);
                }
                return true;
            case "pass":
                if (dealer || step != 0) {
                    return false;
                }
                nextTurn(t);
                return true;
            case "checkall":
                if (!dealer) {
                    return false;
                }
                checkAll(t);
                return true;
            case "check3":
                if (!dealer || step != 0) {
                    return false;
                }
                s.check = true;
                for (int p = 1; p <= 9; p++) {
                    Seat x = seats[p];
                    if (x != null && x.ready && !x.settled && x.cards.size() == 3) {
                        settle(x);
                    }
                }
                step = 1;
                turnStart = t;
                turnExtra = 0;
                return true;
            default:
                return false;
        }
    }

    /** Bots act BOT_MS into their turn and humans are played for at the turn timeout, by the same plain rule. */
    private void autoAct(Seat s, long t) {
        int[] h = hand(s.cards);
        if (s.pos != 10) {
            apply(s, h[0] >= 18 ? "pok" : low(s.cards) ? "draw" : "pass", t);
        } else if (s.bot && step == 0 && h[0] >= 18) {
            apply(s, "pok", t);
        } else if (s.bot && step == 0 && low(s.cards)) {
            apply(s, "draw", t);
        } else {
            checkAll(t);
        }
    }

    /** The client's own rule for offering only "draw": score below 4, or 4 without a double. */
    private static boolean low(List<Integer> cards) {
        int[] h = hand(cards);
        return cards.size() == 2 && (h[0] < 4 || h[0] == 4 && h[1] == 1);
    }

    private void checkAll(long t) {
        Seat d = seats[10];
        d.check = true;
        long dealerNet = 0;
        for (int p = 1; p <= 9; p++) {
            Seat x = seats[p];
            if (x != null && x.ready && !x.settled) {
                settle(x);
            }
            if (x != null && x.settled) {
                dealerNet -= x.net;
            }
        }
        int code = hand(d.cards)[0];
        server.profile(d.playerId).countHand(code, dealerNet);
        server.countTour(d.playerId, code);
        server.rankVersion++;
        status = "Ending";
        phaseStart = t;
        turn = 0;
        step = 0;
    }

    /** Settles one player seat against the dealer; both balances change. A loser never pays more than it holds. */
    private void settle(Seat s) {
        Seat d = seats[10];
        int[] ph = hand(s.cards);
        int[] dh = hand(d.cards);
        int mult = ph[0] > dh[0] ? ph[1] : ph[0] < dh[0] ? -dh[1] : 0;
        Profile pp = server.profile(s.playerId);
        Profile dp = server.profile(d.playerId);
        long paid = Math.min(s.bet * Math.abs(mult), Math.max(0, (mult > 0 ? dp : pp).chips));
        long net = mult > 0 ? paid : -paid;
        pp.chips += net;
        dp.chips -= net;
        s.net = net;
        s.mult = mult;
        s.check = true;
        s.pay = true;
        s.settled = true;
        pp.countHand(ph[0], net);
        server.countTour(s.playerId, ph[0]);
    }

    private void newRound(long t) {
        for (Seat s : seats) {
            if (s != null) {
                s.cards.clear();
                s.ready = s.pok = s.check = s.pay = s.settled = false;
                s.net = 0;
                s.mult = 0;
            }
        }
        loopLR = -loopLR;
        phaseStart = t;
        status = canRun() ? "Starting" : "Waiting";
    }

    /**
     * Point code and multiplier of a hand (SERVER.md 3.4): 0..9 score, 14 three face cards, 15 straight,
     * 16 straight flush, 17 three of a kind, 18/19 pok 8/9.
     */
    static int[] hand(List<Integer> cards) {
        int n = cards.size();
        if (n < 2) {
            return new int[] {0, 1};
        }
        int[] rank = new int[n];
        int sum = 0;
        boolean suited = true;
        for (int i = 0; i < n; i++) {
            rank[i] = cards.get(i) / 10;
            sum += rank[i] == 14 ? 1 : rank[i] >= 10 ? 0 : rank[i];
            suited &= cards.get(i) % 10 == cards.get(0) % 10;
        }
        int score = sum % 10;
        if (n == 2) {
            return new int[] {score >= 8 ? 10 + score : score, suited || rank[0] == rank[1] ? 2 : 1};
        }
        Arrays.sort(rank);
        boolean straight = rank[1] == rank[0] + 1 && rank[2] == rank[1] + 1;
        if (rank[0] == rank[2]) {
            return new int[] {17, 5};
        }
        if (straight) {
            return suited ? new int[] {16, 5} : new int[] {15, 3};
        }
        if (rank[0] >= 11 && rank[2] <= 13) {
            return new int[] {14, 3};
        }
        return new int[] {score, suited ? 3 : 1};
    }

    // ---- R5 ----

    String xml(long now) {
        Seat on = status.equals("Playing") ? seats[turn] : null;
        long left = switch (status) {
            case "Starting" -> phaseStart + START_MS - now;
            case "Playing" -> deadline() - now;
            case "Ending" -> phaseStart + END_MS - now;
            default -> 0;
        };
        StringBuilder b = new StringBuilder(Xml.HEAD);
        b.append("<MyGameRunning xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://tempuri.org/\">\n");
        Xml.el(b, "GameID", id);
        Xml.el(b, "GameStatus", status);
        Xml.el(b, "PlayerID_Play", on == null ? "-" : on.playerId);
        Xml.el(b, "PlayerID_Play_SitPosition", on == null ? 0 : on.pos);
        Xml.el(b, "PlayerStep", step);
        Xml.el(b, "PlayerTimeInterval", Math.max(0, left));
        Xml.el(b, "GameLoopLR", loopLR);
        Xml.el(b, "isPrivateOpenPublic", openPublic);
        Xml.el(b, "LastUpdateData", now);
        b.append("\n<players>\n");
        for (int p = 1; p <= 10; p++) {
            Seat s = seats[p];
            if (s != null) {
                seatXml(b, s, now);
            }
        }
        return b.append("</players>\n</MyGameRunning>").toString();
    }

    private void seatXml(StringBuilder b, Seat s, long now) {
        int[] h = hand(s.cards);
        b.append("<MyPlayer>");
        Xml.el(b, "SitPosition", s.pos);
        Xml.el(b, "PlayerID", s.playerId);
        Xml.el(b, "PlayerName", s.name);
        Xml.el(b, "chip", server.profile(s.playerId).chips);
        Xml.el(b, "chipbet", s.bet);
        Xml.el(b, "profit", s.net);
        Xml.el(b, "isReady", s.ready);
        Xml.el(b, "Status", 0);
        Xml.el(b, "isPok", s.pok);
        Xml.el(b, "isCheck", s.check);
        Xml.el(b, "isPay", s.pay);
        Xml.el(b, "isKickExit", s.kick);
        Xml.el(b, "isFristPlay", false);
        Xml.el(b, "point", h[0]);
        Xml.el(b, "pointMultiply", h[1]);
        b.append("<Cards>");
        for (int c : s.cards) {
            Xml.el(b, "int", c);
        }
        b.append("</Cards>");
        if (s.pay) {
            b.append("<ActionChip>");
            Xml.el(b, "ActionName", "result");
            Xml.el(b, "ActionisBorned", true);
            Xml.el(b, "Multiply", s.mult);
            Xml.el(b, "ActionChips", Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, s.net)));
            b.append("</ActionChip>");
        }
        s.chats.removeIf(c -> c.until() <= now);
        b.append("<ChatMessages>");
        for (Chat c : s.chats) {
            b.append("<ChatMessage>");
            Xml.el(b, "MessageID", c.id());
            Xml.el(b, "Message", c.msg());
            Xml.el(b, "Stricker", c.stk());
            Xml.el(b, "MessageOnTimeInterval", c.until() - now);
            b.append("</ChatMessage>");
        }
        b.append("</ChatMessages></MyPlayer>\n");
    }

    /** The reply for an unknown or closed game: five of these in a row close the room on the client. */
    static String nilXml() {
        return Xml.HEAD + "<MyGameRunning xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\""
                + " xmlns=\"http://tempuri.org/\" />";
    }
}
