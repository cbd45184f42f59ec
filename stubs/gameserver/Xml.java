// A plain stand-in of the game server for runs and tests here, not the real server.
// Small helpers that write the XML replies the client's pull parsers read.
package gameserver;

final class Xml {
    static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";

    private Xml() {
    }

    /** Appends {@code <name>value</name>}; an empty value becomes "-" (the client reads no empty elements). */
    static void el(StringBuilder b, String name, Object value) {
        String v = String.valueOf(value);
        b.append('<').append(name).append('>').append(v.isEmpty() ? "-" : esc(v)).append("</").append(name).append('>');
    }

    /** R1: the simple value reply. */
    static String string(String value) {
        return HEAD + "<string xmlns=\"http://tempuri.org/\">" + esc(value) + "</string>";
    }

    static String bool(boolean value) {
        return HEAD + "<boolean xmlns=\"http://tempuri.org/\">" + value + "</boolean>";
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&' -> b.append("&amp;");
                case '<' -> b.append("&lt;");
                case '>' -> b.append("&gt;");
                case '"' -> b.append("&quot;");
                default -> b.append(c < 0x20 && c != '\t' && c != '\n' && c != '\r' ? ' ' : c);
            }
        }
        return b.toString();
    }
}
