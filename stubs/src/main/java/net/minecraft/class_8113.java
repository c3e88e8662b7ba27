// Stand-in for Minecraft 1.21.11 net.minecraft.class_8113 (DisplayEntity, with BillboardMode, ItemDisplay, TextDisplay), written for running the mod here.
package net.minecraft;

public abstract class class_8113 extends class_1297 {

    protected class_8113(class_1299<?> type, class_1937 world) { super(type, world); }

    public void method_48847(class_8114 mode) { }
    public void method_48849(class_4590 transformation) { }

    /** What the display shows, for the spawn line: an item id or a text. */
    public abstract String describeContent();

    public enum class_8114 { field_42406, field_42409 }

    public static class class_8122 extends class_8113 {
        private class_1799 stack = class_1799.field_8037;

        public class_8122(class_1299<?> type, class_1937 world) { super(type, world); }

        public void method_48897(class_1799 stack) { this.stack = stack; }
        @Override public String describeContent() { return stack.method_7909().id().toString(); }
    }

    public static class class_8123 extends class_8113 {
        private class_2561 text = class_2561.method_43470("");

        public class_8123(class_1299<?> type, class_1937 world) { super(type, world); }

        public void method_48911(class_2561 text) { this.text = text; }
        public void method_48910(int background) { }
        @Override public String describeContent() { return text.getString(); }
    }
}
