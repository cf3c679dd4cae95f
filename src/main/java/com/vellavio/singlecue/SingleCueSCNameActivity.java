/*
 * Lets the user name the unit being set up, either inside the setup wizard or from the menu when
 * editing an existing unit. onCreate reads the FROM_MENU extra and loads the configured SingleCue
 * from Model. It then pre-fills the upper-case name field, and in wizard mode it skips straight
 * ahead when Model marks the name as read-only. The Next and Done menu items both call onReady,
 * which requires a broker connection for IoT units and validates the name through Model. onReady
 * then stores the name and saves the model, and either closes the screen (menu mode) or starts
 * SaveEmailTask (wizard mode). proceedToNextScreen chooses the wizard's next screen, and Back in
 * wizard mode asks for confirmation instead of leaving.
 */
package com.vellavio.singlecue;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NavUtils;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vellavio.singlecue.InteractiveTut.TutorialGuideNewActivity;
import com.vellavio.singlecue.InteractiveTut.TutorialInterStartActivity;
import com.vellavio.singlecue.Utils.AppPreferences;
import com.vellavio.singlecue.Utils.ConnectivityCallback;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.components.SCEditTextUnderLine;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

public class SingleCueSCNameActivity extends MqttActivity {

    private static final String TAG = "SingleCueSCNameActivity";

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_single_cue_scname);
	
			// fromMenu drives most branches: progress bar visibility, which of Next or Done is
			// shown, whether onReady finishes or continues the wizard, and whether Back leaves
			// directly.
			fromMenu = getIntent().getBooleanExtra("FROM_MENU", false);
			
			Utils.applyFontRecursive (this, this.findViewById(R.id.main_layout), Utils.defaultFont);
			Utils.applyFontRecursive (this, this.findViewById(R.id.sc_name_title), Utils.boldFont);

			Utils.setupToolbar(this, this.getString(R.string.title_bar_name));
	
			Model theModel = Model.getInstance(this);

			configuredSingleCue = theModel.getCurrentConfiguredSingleCue();
			// In menu mode there is nothing to rename without a configured unit, so the screen
			// closes at once; in wizard mode it stays, and onReady tries to fetch the unit again
			// later.
			if (configuredSingleCue == null && fromMenu) {
				this.finish();
				return;
			}
	
			progressLayout = (LinearLayout) findViewById(R.id.wiz_progress_ll);
			if (fromMenu)
				progressLayout.setVisibility(View.GONE);
			else
				progressLayout.setVisibility(View.VISIBLE);

				nameEditText = (SCEditTextUnderLine) findViewById(R.id.single_cue_name_name_etul);
				nameEditText.setHint(this.getString(R.string.name_my_sc_hint));
				// The caps flag only asks the keyboard for capitals; the AllCaps filter on the
				// next line is what converts typed lower-case letters to upper case.
				nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
				nameEditText.setFilters( new InputFilter[] {new InputFilter.AllCaps()} );

				// Pre-filling the stored name means pressing Done without editing keeps the
				// current name.
				if (configuredSingleCue != null && configuredSingleCue.getName() != null) {
					nameEditText.setText(configuredSingleCue.getName());
				}

	        progressBar = (ProgressBar)findViewById(R.id.prog_bar);
	        progressBar.setVisibility(View.INVISIBLE); //not visible
	        progressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);

			// if the name is read only, don't wait for the user to name it and skip to the next screen
			if(!fromMenu) {
				Model model = Model.getInstance(this);
				// A read-only name is never typed, so the unit is written to the list (with false
				// here, where onReady passes true) and saved, and the wizard moves on with no
				// update screen.
				if(model.getSingleCueNameIsReadOnly()) {
					model.updateCurrentConfiguredSingleCueToList(this, false);
					model.saveToSharePreferences(this);
					proceedToNextScreen(false, false);
				}
			}

		}
	
	
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu.
			// This adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.singlecue, menu);
			
			// The field can still be null in wizard mode after onCreate, so it is fetched again;
			// if it stays null, both items keep the visibility set in the menu resource.
			if(configuredSingleCue == null) {
				Log.e(TAG, "onCreateOptionsMenu sc == null");
				Model model = Model.getInstance(this);
				configuredSingleCue = model.getCurrentConfiguredSingleCue();
			}
			else{
				Log.e(TAG, "onCreateOptionsMenu sc is not null");
			}
			
			if(configuredSingleCue != null) {
				menu.findItem(R.id.action_next).setVisible(!this.fromMenu);
				menu.findItem(R.id.action_done).setVisible(this.fromMenu);
			}
			return true;
		}
	
	
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean ret = true;
			
	        // Handle item selection
	        switch (item.getItemId()) {
	            case android.R.id.home:
	            	NavUtils.navigateUpFromSameTask(this);
	        		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	        		break;
	            // Next and Done share onReady; the difference in what happens afterwards comes
	            // only from fromMenu.
	            case R.id.action_next:
	            	onReady();
	                break;
	            case R.id.action_done:
	            	onReady();
	                break;
	            default:
	            	ret = super.onOptionsItemSelected(item);
	            }        

	        return ret;
	    }

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		super.onServiceConnected(name,service);
	}

	@Override
	public final void onCommStatusChanged(ConnectionState state, Throwable error) {
		super.onCommStatusChanged(state, error);

		// A lost connection triggers an immediate reconnect to the IoT broker, which onReady needs
		// before it accepts a name for an IoT unit.
		if (state == ConnectionState.ConnectionLost) {
			connectToAwsIot();
		}
	}

	ProgressBar progressBar;
	
	/**
	 * Validates and saves the typed name. A missing unit or a missing broker connection returns
	 * early, so nothing is stored in those cases.
	 */
	private void onReady() {
		if(configuredSingleCue == null) {
			Log.e(TAG, "enterName CurrentConfiguredSingleCue == null");
			Model theModel = Model.getInstance(this);
			configuredSingleCue = theModel.getCurrentConfiguredSingleCue();
			if (configuredSingleCue == null)
				return;
		}

		// For IoT units the dialog shown depends on the phone: no network gives the no-internet
		// dialog, and network without broker gives the no-broker dialog. Both use the shared
		// clickListener.
		if (configuredSingleCue.isSupportIot(this) && this.commStatus != ConnectionState.Connected) {
			if (!WifiUtil.isNetworkConnected(this))
				showNoInternetDialog((ConnectivityCallback) null, clickListener);
			else
				showNoBrokerDialog(clickListener);
			return;
		}
	
		// fall back to the hint when nothing was typed
		singleCueName = nameEditText.getText().toString();
		if ("".equals(singleCueName) || singleCueName == null) {
			singleCueName = nameEditText.getEditText().getHint().toString();
		}
		
		// The error is set only when both the typed text and the hint are empty.
		if ("".equals(singleCueName) || singleCueName == null) {
			nameEditText.setError(this.getString(R.string.name_please_fill));
		}
		else{
			Model theModel = Model.getInstance(this);
			// Model alone decides whether the name is acceptable; a rejection shows the
			// name-is-taken alert and leaves the field as typed.
			boolean isValid = theModel.isNewSingleCueNameValid(singleCueName);
			if(isValid) {

				//hide keyboard
				Utils.hideKeyboard(this, nameEditText);
				configuredSingleCue.setName(singleCueName);

				// The name is set on the unit, the list entry is updated, and the result is
				// persisted before leaving, so the next screen reads the new name from Model and
				// preferences.
				theModel.updateCurrentConfiguredSingleCueToList(this, true);
				theModel.saveToSharePreferences(this);
		
				if (fromMenu){
				    finish();
				}
				else {
					// Wizard mode hands the unit IP, the chosen name and the stored e-mail to
					// SaveEmailTask. THREAD_POOL_EXECUTOR lets it run without queuing behind other
					// AsyncTasks on the default serial executor.
					new SaveEmailTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] {
									configuredSingleCue.getIPAdd(),
									singleCueName,
									(new AppPreferences(this)).getEmail()
							}
					);
				}
			}
			else{
				Utils.showAlert(this, 
								this.getString(R.string.name_is_taken_title),
								this.getString(R.string.name_is_taken_body)
								);
			}
		}
	
	}
	
	
	private String singleCueName;
	SingleCue configuredSingleCue;
	private boolean fromMenu;

	  private LinearLayout progressLayout;
	  private SCEditTextUnderLine nameEditText;
	   /**
	    * Routes the wizard in priority order: an update first, then a pending tutorial, then no
	    * devices, then no activities, and otherwise the main screen.
	    */
	   void proceedToNextScreen(boolean updateRequired, boolean isUpdating) {

	       // If the activity is finishing or its layout is not present, nothing is started, so a
	       // late call cannot open a second screen.
	       if ((findViewById(R.id.sc_name_title) == null) || isFinishing())
	    	   return;

           Model theModel = Model.getInstance(this);

           // A null device list and a count of zero both count as empty; the same holds for a null
           // or empty activity list on the next line.
           boolean listEmpty = ((theModel.getDevices() == null) || (theModel.getDevices().getCount() <= 0));
           boolean activityListEmpty= ((theModel.getActivities() == null) || (theModel.getActivities().isEmpty()));
		   Intent intent;

           if(updateRequired || isUpdating) {

			   // The flag is persisted before launching, so SingleCueUpdatingActivity.isUpdating
			   // reports true from then on.
			   SingleCueUpdatingActivity.saveIsUpdating(this, true);
			   intent = new Intent(this, SingleCueUpdatingActivity.class);
			   // NEW_TASK with CLEAR_TASK drops the wizard screens from the back stack, so Back
			   // cannot return to naming.
			   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			   startActivity(intent);
			   overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
			   this.finish();
			   return;
		   }

		    if (TutorialGuideNewActivity.isTutorialPending(this)) {
		    	intent = new Intent(this, TutorialInterStartActivity.class);
		    	intent.putExtra("STARTUP_WIZARD", true);
		    	intent.putExtra("STAGE", 0);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		    	startActivity(intent);
		    	overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		    	this.finish();
		    }

		   else if (listEmpty) {
               intent = new Intent(this, DevicesActivity.class);
               intent.putExtra("STARTUP_WIZARD", true);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

               startActivity(intent);
               overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
               this.finish();
           }
		   else if (activityListEmpty) {
               // Unlike the no-devices branch, this launch sets no clear-task flags, so the
               // existing task stack is kept.
               intent = new Intent(this, DevicesActivity.class);
               intent.putExtra("STARTUP_WIZARD", true);

               startActivity(intent);
               overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
               this.finish();
           }
           else {
               MainScreenActivity.startMainScreen(this);
               finish();
           }
	   }

    @Override
    public void onBackPressed() {
        // In wizard mode Back opens a non-cancelable dialog; only its positive button takes the
        // HotSpotNewTaskDialogListener path.
        if(fromMenu) {
            super.onBackPressed();
        }
        else{
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitle(getString(R.string.back_from_set_name_title));
            dialog.setCancelable(false);
            dialog.setMessage(getString(R.string.back_from_set_name_body));
            dialog.setPositiveButton(getString(R.string.back_from_set_name_btn), new HotSpotNewTaskDialogListener(this));
            dialog.setNegativeButton(getString(R.string.cancel), new DismissDialogListener3());
            dialog.show(getSupportFragmentManager(), "");
        }
    }

	/**
	 * One listener instance is shared by both connection dialogs in onReady.
	 */
	View.OnClickListener clickListener = new ConnectClickListener(this);

}
