/*
 * Holds one enter and one exit transition animation id in static fields shared across the app;
 * setLayout stores them and clear resets both to 0.
 */
package net.dravator.temple.communits;

/**
 * 管理布局层进入退出转场动画
 */
public class PendingTransitionUtil
{

    static public int ANIM_IN = 0;
    static public int ANIM_OUT = 0;

    /**
     * 设置进入退出转场动画
     * @param layoutIn
     * @param layoutOut
     */
    static public void setLayout(int layoutIn, int layoutOut)
    {
        ANIM_IN = layoutIn;
        ANIM_OUT = layoutOut;
    }

    /**
     * 清空
     */
    static public void clear()
    {
        ANIM_IN = 0;
        ANIM_OUT = 0;
    }

}
