/*
 * Row click callbacks; the fragment treats these positions as adapter positions that include the
 * header.
 */
package fentario.mchatcore.ui.activity.suggestuser;

interface IItemClickListener {

    void onItemClick(int position);

    void onItemFollowButtonClick(int position);
}
