/*
 * Six evenly spaced angles, 60 degrees apart, from 0 to 300, each carrying its degree value.
 * getEntries exposes them in declaration order as a Kotlin enum-entries list.
 */
package fentario.mchatcore.ui.view.spin;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SpinAngle {
    ANGLE_0(0.0f),
    ANGLE_60(60.0f),
    ANGLE_120(120.0f),
    ANGLE_180(180.0f),
    ANGLE_240(240.0f),
    ANGLE_300(300.0f);
    
    /**
     * Built once from values(), so the list order matches the declaration order, from ANGLE_0 up
     * to ANGLE_300.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final float degree;

    private SpinAngle(float degree) {
        this.degree = degree;
    }

    public static EnumEntries<SpinAngle> getEntries() {
        return $ENTRIES;
    }

    public final float getDegree() {
        return this.degree;
    }
}
