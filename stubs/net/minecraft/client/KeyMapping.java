package net.minecraft.client;

/** Stand-in for the game's KeyMapping: a named key that is down or up and counts its presses. */
public class KeyMapping {
    public final String name;
    public int key;
    public final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** The stand-in has no scan codes: the key code alone tells whether an event is this mapping's key. */
    public boolean m_90832_(int keysym, int scancode) {
        return keysym == key;
    }

    /** Host side: the key goes down or up; going down counts one click. */
    public void setDown(boolean down) {
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }
}
