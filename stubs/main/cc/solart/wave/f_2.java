// Stand-in for the WaveSideBar library's WaveSideBarView.OnTouchLetterChangeListener.
package cc.solart.wave;

public interface f_2 {
    /** onLetterChange */
    void a(String letter);
}
