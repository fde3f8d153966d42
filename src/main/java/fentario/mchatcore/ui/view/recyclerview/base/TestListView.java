/*
 * List view contract with a callback for successful loads, carrying a status.
 */
package fentario.mchatcore.ui.view.recyclerview.base;

public interface TestListView extends IBaseListView {
    void onsuccess(int status);
}
