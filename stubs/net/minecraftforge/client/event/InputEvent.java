package net.minecraftforge.client.event;

/** Stand-in for Forge's InputEvent. */
public class InputEvent {
    /** A key went down or up: its GLFW key code, scan code and GLFW action. */
    public static class Key extends InputEvent {
        private final int key;
        private final int scanCode;
        private final int action;

        public Key(int key, int scanCode, int action) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getScanCode() {
            return scanCode;
        }

        public int getAction() {
            return action;
        }
    }
}
