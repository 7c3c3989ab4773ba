package unnamed;

/**
 * Each int index points into the array with the same prefix: SwitchButton_selectedValue 2 selects
 * the third entry. Keep the indexes and array order in step.
 */
public final class AttrStyleable {
    public static final int CornerListView_viewSelectState = 0;
    public static final int[] CornerListView = { 2130771968 };

    public static final int SwitchButton_textShowArrayID = 0;
    public static final int SwitchButton_textValueArrayID = 1;
    public static final int SwitchButton_selectedValue = 2;
    public static final int SwitchButton_textViewWidth = 3;
    public static final int SwitchButton_textViewHeight = 4;
    public static final int SwitchButton_allowHasDefault = 5;
    public static final int[] SwitchButton = { 2130771969, 2130771970, 2130771971,
                               2130771972, 2130771973, 2130771974 };

}
