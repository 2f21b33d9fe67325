package unnamed;

public class UrlDetector {
    // Heuristic: "://", a dot between two non-space characters, or six or more digits not broken by spaces.
    public static boolean looksLikeUrl(CharSequence text) {
        int length = text.length();
        if (length < 3 || length > 4096) {
            return false;
        }

        int protocolState = 0;
        int domainState = 0;
        char previousChar = '\u0000';
        int digitCount = 0;

        for (int i = 0; i < length; i++) {
            char currentChar = text.charAt(i);

            if (currentChar == ':') {
                if (protocolState == 0) {
                    protocolState = 1;
                } else {
                    protocolState = 0;
                }
            } else if (currentChar == '/') {
                if (protocolState == 2) {
                    return true;
                }
                if (protocolState == 1) {
                    protocolState = 2;
                } else {
                    protocolState = 0;
                }
            } else {
                protocolState = 0;
            }

            if (currentChar == '.') {
                if (domainState == 0 && isNotSpace(previousChar)) {
                    domainState = 1;
                } else {
                    domainState = 0;
                }
            } else {
                if (isNotSpace(currentChar) && previousChar == '.' && domainState == 1) {
                    return true;
                }
                domainState = 0;
            }

            if (currentChar >= '0' && currentChar <= '9') {
                digitCount++;
                if (digitCount >= 6) {
                    return true;
                }
                protocolState = 0;
                domainState = 0;
            } else if (!isNotSpace(currentChar) || digitCount <= 0) {
                digitCount = 0;
            }

            previousChar = currentChar;
        }

        return false;
    }

    public static boolean isNotSpace(char ch) {
        return ch != ' ';
    }
}
