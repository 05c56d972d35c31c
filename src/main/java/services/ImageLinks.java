package services;

import java.util.HashMap;
import java.util.Map;

/**
 * Links shown with grid rows, keyed by the row index as a string.
 */
public final class ImageLinks {
    /**
     * Example: row 6 maps "6" to its link URL.
     */
    public Map<String, String> links = new HashMap<>();
}
