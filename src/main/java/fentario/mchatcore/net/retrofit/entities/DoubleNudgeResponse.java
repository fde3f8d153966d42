/*
 * Models a response that bundles up to three separate nudge payloads under one wrapper object. The
 * outer class holds a single NudgeV2VO, which holds an ActivityNudge, a CountdownNudge and a
 * SpinxWinTaskNudge. Each is a plain mutable bean with getter and setter pairs and no logic. Every
 * class in the chain implements Serializable, so the whole tree can be written with Java
 * serialization as one object graph. Nothing validates or links the values, and any nested object
 * may be left null, so reading code must check each level before use.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

public class DoubleNudgeResponse implements Serializable {

    /**
     * Stays null until setNudgeV2VO is called, so a chain such as
     * getNudgeV2VO().getCountdownNudge() needs a null check at each step.
     */
    private NudgeV2VO nudgeV2VO;
    public NudgeV2VO getNudgeV2VO() {
        return nudgeV2VO;
    }

    /**
     * Replaces the whole nested object; fields of a previously set NudgeV2VO are not merged into
     * the new one.
     */
    public void setNudgeV2VO(NudgeV2VO nudgeV2VO) {
        this.nudgeV2VO = nudgeV2VO;
    }

    /**
     * Static nested, so instances need no enclosing DoubleNudgeResponse. It must be Serializable
     * because serializing the outer object also writes this field; without it the write would
     * throw NotSerializableException.
     */
    public static class NudgeV2VO implements Serializable{
        /**
         * The three nudge references are independent of one another; each holds null until its
         * setter is called.
         */
        private ActivityNudge activityNudge;
        private CountdownNudge countdownNudge;
        private SpinxWinTaskNudge spinxWinTaskNudge;

        public ActivityNudge getActivityNudge() {
            return activityNudge;
        }

        public CountdownNudge getCountdownNudge() {
            return countdownNudge;
        }

        public SpinxWinTaskNudge getSpinxWinTaskNudge() {
            return spinxWinTaskNudge;
        }

        public void setActivityNudge(ActivityNudge activityNudge) {
            this.activityNudge = activityNudge;
        }

        public void setCountdownNudge(CountdownNudge countdownNudge) {
            this.countdownNudge = countdownNudge;
        }

        public void setSpinxWinTaskNudge(SpinxWinTaskNudge spinxWinTaskNudge) {
            this.spinxWinTaskNudge = spinxWinTaskNudge;
        }

        /**
         * Holds one countdown time, a display flag, a push id and three strings. Unset ints read 0
         * and display reads false, so a set value of 0 cannot be told apart from one never set.
         */
        public static class SpinxWinTaskNudge implements Serializable{
            private int countdownTime;
            private boolean display;
            private String icon;
            private int pushId;
            private String text;
            private String url;

            public int getCountdownTime() {
                return countdownTime;
            }

            public String getIcon() {
                return icon;
            }

            public int getPushId() {
                return pushId;
            }

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            /**
             * The boolean getter uses the is- prefix, so bean-style tools see a property named
             * display, matching the field.
             */
            public boolean isDisplay() {
                return display;
            }

            public void setCountdownTime(int countdownTime) {
                this.countdownTime = countdownTime;
            }

            public void setDisplay(boolean display) {
                this.display = display;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setPushId(int pushId) {
                this.pushId = pushId;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * The largest nudge, with several countdown texts and icons, three jump counters and a
         * newUser flag. The setters do no range checks, so negative ints are stored unchanged.
         */
        public static class CountdownNudge implements Serializable{
            private int countdown;
            private String countdownButtonText;
            private String countdownEndText;
            private String countdownText;
            private String countdownEndTipsText;
            private String countdownIngTipsText;
            /**
             * countedSecond is stored apart from countdown; nothing here derives one from the
             * other, so setting one leaves the other as it was.
             */
            private int countedSecond;
            private boolean display;
            private String endIcon;
            private String icon;
            private String url;
            /**
             * jumpIngTime (singular) and jumpIngTimes (plural) are two distinct fields with
             * distinct accessors; calling the wrong one still compiles.
             */
            private int jumpIngTime;
            private int jumpIngTimes;
            private int jumpEndTimes;
            private boolean newUser;

            public int getCountdown() {
                return countdown;
            }

            public String getCountdownButtonText() {
                return countdownButtonText;
            }

            public String getCountdownEndText() {
                return countdownEndText;
            }

            public String getCountdownText() {
                return countdownText;
            }

            public String getCountdownEndTipsText() {
                return countdownEndTipsText;
            }

            public String getCountdownIngTipsText() {
                return countdownIngTipsText;
            }

            public int getCountedSecond() {
                return countedSecond;
            }

            public String getEndIcon() {
                return endIcon;
            }

            public int getJumpEndTimes() {
                return jumpEndTimes;
            }

            public int getJumpIngTime() {
                return jumpIngTime;
            }

            public int getJumpIngTimes() {
                return jumpIngTimes;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Both boolean fields, display and newUser, read false on a new instance until their
             * setters are called.
             */
            public boolean isDisplay() {
                return display;
            }

            public boolean isNewUser() {
                return newUser;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public void setCountdownButtonText(String countdownButtonText) {
                this.countdownButtonText = countdownButtonText;
            }

            public void setCountdownEndText(String countdownEndText) {
                this.countdownEndText = countdownEndText;
            }

            public void setCountdownText(String countdownText) {
                this.countdownText = countdownText;
            }

            public void setCountdownEndTipsText(String countdownEndTipsText) {
                this.countdownEndTipsText = countdownEndTipsText;
            }

            public void setCountdownIngTipsText(String countdownIngTipsText) {
                this.countdownIngTipsText = countdownIngTipsText;
            }

            public void setCountedSecond(int countedSecond) {
                this.countedSecond = countedSecond;
            }

            public void setDisplay(boolean display) {
                this.display = display;
            }

            public void setEndIcon(String endIcon) {
                this.endIcon = endIcon;
            }

            public void setJumpEndTimes(int jumpEndTimes) {
                this.jumpEndTimes = jumpEndTimes;
            }

            public void setJumpIngTime(int jumpIngTime) {
                this.jumpIngTime = jumpIngTime;
            }

            public void setJumpIngTimes(int jumpIngTimes) {
                this.jumpIngTimes = jumpIngTimes;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setNewUser(boolean newUser) {
                this.newUser = newUser;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }


        /**
         * The smallest nudge, with a display flag, an icon, jump tips text and a url. Like its
         * siblings it has no logic, so any string, including null, is stored as given.
         */
        public static class ActivityNudge implements Serializable{
            private boolean display;
            private String icon;
            private String jumpTips;
            private String url;

            public String getIcon() {
                return icon;
            }

            public String getJumpTips() {
                return jumpTips;
            }

            public String getUrl() {
                return url;
            }

            public boolean isDisplay() {
                return display;
            }

            public void setDisplay(boolean display) {
                this.display = display;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setJumpTips(String jumpTips) {
                this.jumpTips = jumpTips;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
