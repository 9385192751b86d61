// Stands in for the LuckyWheel library's (rubikstudio) LuckyItem: one slice of the wheel.
package rubikstudio.library.model;

public class LuckyItem {
    public String topText;
    public int icon;
    public int color;
}
