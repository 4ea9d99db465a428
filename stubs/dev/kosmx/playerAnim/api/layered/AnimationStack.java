package dev.kosmx.playerAnim.api.layered;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.TreeMap;

/** Stand-in for PlayerAnimator's AnimationStack: a player's layers, the highest priority first, which wins. */
public class AnimationStack {
    public final SortedMap<Integer, ModifierLayer<?>> layers = new TreeMap<>(Comparator.reverseOrder());

    public void addAnimLayer(int priority, ModifierLayer<?> layer) {
        layers.put(priority, layer);
    }
}
