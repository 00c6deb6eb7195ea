package app.stream;

import java.util.ArrayList;
import java.util.List;

/**
 * The RTC server's answer SDP, made fit for the offer it answers: its media sections ("m=" lines
 * and what follows them) put in the order of the offer's, as a unified-plan peer connection
 * requires; sections the offer doesn't have are dropped.
 */
public final class RemoteSdpCodec {
    private RemoteSdpCodec() {
    }

    public static String adjustAnswerSdp(String offerSdp, String answerSdp) {
        List<String> answer = sections(answerSdp);
        StringBuilder out = new StringBuilder(answer.get(0));
        for (String offered : sections(offerSdp).subList(1, sections(offerSdp).size())) {
            String kind = offered.substring(0, offered.indexOf(' ') + 1);
            for (int i = 1; i < answer.size(); i++) {
                if (answer.get(i).startsWith(kind)) {
                    out.append(answer.remove(i));
                    break;
                }
            }
        }
        return out.toString();
    }

    /** The session part, then each media section, lines ending in CRLF. */
    private static List<String> sections(String sdp) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                parts.add(part.toString());
                part.setLength(0);
            }
            if (!line.isEmpty()) {
                part.append(line).append("\r\n");
            }
        }
        parts.add(part.toString());
        return parts;
    }
}
