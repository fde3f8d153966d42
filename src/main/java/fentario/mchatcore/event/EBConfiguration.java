/*
 * Lombok gives the event a one-int constructor plus a getter, setter, equals, hashCode and
 * toString.
 */
package fentario.mchatcore.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 统一接收屏幕旋转事件
 */
public class EBConfiguration {
    @Data
    @AllArgsConstructor
    public static class OnScreenOrientationChange {
        private int orientation;
    }
}
