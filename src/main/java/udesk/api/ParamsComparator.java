package udesk.api;

import java.util.Comparator;

/**
 * The order of the keys in a signed query: by their characters, so that the server rebuilds the
 * same signed text.
 */
class ParamsComparator implements Comparator<String> {

    ParamsComparator(UdeskApi udeskApi) {
    }

    @Override
    public int compare(String left, String right) {
        return left.compareTo(right);
    }
}
