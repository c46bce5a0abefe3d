// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): the look a builder hands to the
// picker it builds.
package com.bigkoo.pickerview.configure;

public class PickerOptions {
    public int titleBgColor = 0xFFF5F5F5;
    public int cancelColor = 0xFF057DFF;
    public int dividerColor = 0xFFD5D5D5;
    /** Gap between two rows, in text heights. */
    public float lineSpacingMultiplier = 1.6f;
    /** Row text size in sp. */
    public int textSizeContent = 18;
}
