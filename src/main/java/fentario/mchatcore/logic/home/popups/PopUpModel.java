/*
 * Base for a queued popup: holds an integer priority and a run() action, and sorts in ascending
 * priority so lower numbers come first.
 */
package fentario.mchatcore.logic.home.popups;

import androidx.annotation.NonNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public abstract class PopUpModel implements Comparable<PopUpModel> {

    private int priority;

    public PopUpModel(int priority) {
        this.priority = priority;
    }

    public abstract void run();

    @Override
    public int compareTo(@NonNull PopUpModel o) {
        // Example: priorities 1 and 3 give 1 - 3 = -2, so the priority-1 popup sorts first.
        return priority - o.priority;
    }
}
