/*
 * Lists the calls the presenter makes on its screen: showing labels, loading, retry and content
 * states, closing, clickability at the selection limit, and Done or Save counts.
 */
package fentario.mchatcore.ui.main;

import java.util.ArrayList;

import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;

interface UserInterestActivityContract {

    interface View {
        void showLabels(ArrayList<InterestLabel> labelList);

        void showLoading();

        void showRetry();

        void showContent();

        void finishActivity();

        void disableLabelsWhenReachMaxSelectCount(ArrayList<Integer> selectedIds);

        void enableAllLabels();

        void updateDoneButton(int count);

        void updateSaveButton(int count);
    }
}
