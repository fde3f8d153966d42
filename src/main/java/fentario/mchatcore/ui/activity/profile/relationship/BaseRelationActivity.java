/*
 * Base screen for relation lists. It supplies no custom title, no main title and an empty creation
 * hook. Subclasses get a helper that installs a toolbar as the action bar, with a back arrow whose
 * taps go to the back action.
 */
package fentario.mchatcore.ui.activity.profile.relationship;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import fentario.mchatcore.ui.BaseActivity;
import fentario.rings.R;

public abstract class BaseRelationActivity extends BaseActivity
{

    @Override
    protected View getCustomTitle()
    {
        return null;
    }

    @Override
    protected String getMainTitle()
    {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState)
    {

    }

    protected void setUpActionBar(Toolbar layout)
    {
        setSupportActionBar(layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // getMainTitle returns null here, so the toolbar title stays empty unless a subclass
        // overrides it.
        getSupportActionBar().setTitle(getMainTitle());
        layout.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
