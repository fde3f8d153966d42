/*
 * Holds an inbox configuration: a list of folder items and a list of quick-reply messages, each
 * described by a nested class. setFolder stores the list and rebuilds a type-to-item map.
 * getInboxItemByType reads that map first and falls back to scanning the list, so lookups still
 * work when the list was assigned without going through setFolder.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.HashMap;
import java.util.List;

public class InboxBean {
    public static final int MUTIPLE_LAYOUT_TYPE = 1;
    public static final int SIMPLE_LAYOUT_TYPE = 0;

    private List<QuickReplyMessage> quick_reply_message;
    private List<InboxItem> folder;
    /**
     * Index from item type to item, built only by setFolder; it stays null if folder is set any
     * other way, and it is not updated when the list is changed in place.
     */
    private HashMap<Integer, InboxItem> typeItemMap;

    public List<InboxItem> getFolder() {
        return folder;
    }

    public InboxItem getInboxItemByType(int type) {
        // Fast path: this only hits when setFolder has run and some item in the list had this
        // type.
        if (typeItemMap != null && typeItemMap.containsKey(type)) {
            return typeItemMap.get(type);
        }
        InboxItem result = null;
        // Linear scan that returns the first item with a matching type, or null when folder is
        // null, empty or has no match.
        if (folder != null && folder.size() > 0) {
            for (InboxItem item : folder) {
                if (item.getType() == type) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    public List<QuickReplyMessage> getQuick_reply_message() {
        return quick_reply_message;
    }

    public void setFolder(List<InboxItem> folder) {
        this.folder = folder;
        // The map is created once and cleared on later calls, so items from an earlier folder
        // never linger in it.
        if (typeItemMap == null) {
            typeItemMap = new HashMap<>();
        } else {
            typeItemMap.clear();
        }
        if (folder != null) {
            for (InboxItem item : folder) {
                // A later item with the same type replaces an earlier one here, and a null element
                // in the list throws NullPointerException on getType.
                typeItemMap.put(item.getType(), item);
            }
        }
    }

    public void setQuick_reply_message(List<QuickReplyMessage> quick_reply_message) {
        this.quick_reply_message = quick_reply_message;
    }

    public static class InboxItem {
        public static final int PERSONAL_TYPE = 1;
        public static final int LOOPS_OFFICIAL_TYPE = 2;
        public static final int LOOPS_ASSISTANT_TYPE = 3;

        private int type;
        private boolean clearable;
        private int display_type;
        private String name;
        private String icon;

        public boolean getClearable() {
            return clearable;
        }

        public int getDisplay_type() {
            return display_type;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setClearable(boolean clearable) {
            this.clearable = clearable;
        }

        public void setDisplay_type(int display_type) {
            this.display_type = display_type;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class QuickReplyMessage {
        private int id;
        private String message;

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
