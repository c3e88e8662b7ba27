// Stand-in for Minecraft 1.21.11 net.minecraft.class_1657 (PlayerEntity), written for running the mod here.
package net.minecraft;

import java.util.OptionalInt;
import standin.Out;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();
    public class_1536 field_7513;
    public class_1703 currentScreenHandler;
    private String screenTitle;
    private int syncId;
    private int experience;

    protected class_1657(class_1299<?> type, class_1937 world, String name) {
        super(type, world);
        this.name = name;
    }

    public String getNameString() { return name; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public class_1661 method_31548() { return inventory; }
    @Override public class_1799 method_6047() { return inventory.getMainHand(); }
    public int getExperience() { return experience; }
    public String getScreenTitle() { return screenTitle; }

    /**
     * overlay is ignored here; Minecraft shows such messages above the hotbar, not in chat.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        Out.line("[chat " + name + "] " + message.getString());
    }

    @Override
    public boolean method_6092(class_1293 effect) {
        super.method_6092(effect);
        Out.line("[effect " + name + "] " + effect.method_5579().comp_349().id() + " " + effect.method_5584()
            + " ticks amplifier " + effect.method_5578());
        return true;
    }

    public OptionalInt method_17355(class_3908 factory) {
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, inventory, this);
        currentScreenHandler = handler;
        screenTitle = factory.getDisplayName().getString();
        Out.line("[screen " + name + "] " + screenTitle);
        for (String l : handler.describeSlots()) Out.line(l);
        return OptionalInt.of(syncId);
    }

    public void method_7346() {
        if (currentScreenHandler == null) return;
        // Closing leaves null here; Minecraft falls back to the player's own inventory handler.
        currentScreenHandler = null;
        screenTitle = null;
        Out.line("[closed " + name + "]");
    }

    /**
     * Only logs here; Minecraft spawns an item entity for the drop.
     */
    public void method_7328(class_1799 stack, boolean retainOwnership) {
        Out.line("[drop] " + stack.method_7947() + "x " + stack.method_7909().id() + " at "
            + formatPos(method_23317(), method_23318(), method_23321()));
    }

    public void method_7255(int amount) {
        experience += amount;
        Out.line("[xp " + name + "] +" + amount);
    }
}
