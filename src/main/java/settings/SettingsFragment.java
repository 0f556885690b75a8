/*
 * Shows the app's settings screen and saves each change through a settings object. onCreate loads
 * a SettingsData through AppConfig, onCreateView finds the views, and onActivityCreated fills in
 * the start values before attaching listeners. Each control changes one field on that shared
 * settings object and then saves the whole object with saveSettings, and refreshSettingsViews
 * redraws the engine name and the download-limit card from it. Turning off mobile-data downloads
 * or downloading in general also acts on the downloads stored in DownloadDatabase through the
 * app's download manager. An AsyncTask fetches a JSON reply and compares its version code with the
 * installed one.
 */
package settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import database.DownloadDatabase;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WebApplication;
import helpers.IntentUtils;
import model.DownloadItem;
import models.SettingsData;
import state.AppState;
import utils.AppConfig;
import helpers.AppInfo;
import utils.JsonRequest;
import helpers.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Fragment {
    /**
     * Created in onCreate, and settings below is the object it returned. Every handler changes
     * fields on that same settings object and saves it whole, so a change that is not followed by
     * saveSettings stays in memory only.
     */
    public AppConfig settingsManager;
    public SettingsData settings;
    /**
     * Set in onCreateView and set back to null in onDetach. The dialogs, toasts and resource
     * lookups all go through it, so they work only while the fragment is attached.
     */
    public Context context;
    /**
     * Shared by UpdateChecker: onPreExecute creates and shows it, and onPostExecute dismisses it.
     */
    public ProgressDialog progressDialog;
    public final List<DownloadItem> pendingDownloads = new ArrayList<>();
    /**
     * Cleared and refilled from the database each time the mobile switch is turned off while the
     * database holds downloads. updateDownloadStatus then reads it after the user confirms in the
     * activation dialog.
     */
    public final List<DownloadItem> activeDownloads = new ArrayList<>();
    View rootView;
    private SwitchCompat downloadLimitSwitch;
    private SwitchCompat downloadingSwitch;
    public SwitchCompat mobileSwitch;
    private TextView versionText;
    private TextView engineNameText;
    private LinearLayout contactLayout;
    private LinearLayout updatesLayout;
    private LinearLayout rateUsLayout;
    private LinearLayout helpLayout;
    private LinearLayout shareLayout;
    private Button engineButton;
    public CardView maxDownloadCard;
    private TextView maxDownloadText;
    /**
     * Starts at 0, so the update check shows the error toast until a reply arrives with success
     * equal to 1.
     */
    public int serverSuccess;

    /**
     * Sets status 1 on every item that the mobile switch listener last loaded into
     * activeDownloads, and writes each one back through the download manager. If the list is
     * empty, nothing is written.
     */
    public void updateDownloadStatus() {
        for (int i = 0; i < this.activeDownloads.size(); i++) {
            this.activeDownloads.get(i).setStatus(1);
            WebApplication.getInstance().downloadManager.updateDownload(this.activeDownloads.get(i));
        }
    }

    /**
     * Opened only from the mobile switch listener, after the switch has already turned off but
     * before the setting is saved. The buttons get null listeners here and real ones in onShow,
     * because getButton returns null until the dialog is shown. The positive button confirms the
     * change, and the negative button turns the switch back on and stores true again.
     */
    public void showActivationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(context.getString(R.string.actived));
        builder.setPositiveButton(context.getString(R.string.pauseoff), null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // The dialog's own setCancelable call runs after the builder's, so it wins: back and
        // outside touches do not close the dialog, and the user must pick a button.
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                positive.setTextColor(getResources().getColor(R.color.black));
                negative.setTextColor(getResources().getColor(R.color.material_cancel));
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateDownloadStatus();
                        settings.setMobileDownloadEnabled(false);
                        settingsManager.saveSettings(settings);
                        mobileSwitch.setChecked(false);
                        dialog.dismiss();
                    }
                });
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        settings.setMobileDownloadEnabled(true);
                        settingsManager.saveSettings(settings);
                        // Setting the switch back on fires its listener with true, which saves the
                        // same value again. Inside that listener, setChecked(true) causes no
                        // further event because the state does not change.
                        mobileSwitch.setChecked(true);
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    @SuppressLint("WrongConstant")
    public void refreshSettingsViews() {
        int max = settings.getMaxDownloads();

        String[] engines = context.getResources().getStringArray(R.array.engine);
        int engine = settings.getEngine();
        // The stored engine is used directly as an index into the engine array, so it must lie
        // between 0 and the array length minus 1.
        engineNameText.setText(engines[engine]);

        if (settings.isDownloadLimitEnabled()) {
            downloadLimitSwitch.setChecked(true);
            maxDownloadCard.setVisibility(View.VISIBLE);
            // The count is formatted into the blank string resource. For example, a max of 3 shows
            // that string with 3 filled in.
            maxDownloadText.setText(context.getString(R.string.blank, max));
        } else {
            downloadLimitSwitch.setChecked(false);
            maxDownloadCard.setVisibility(View.GONE);
        }
    }

    public void showEngineDialog() {
        final String[] engines = context.getResources().getStringArray(R.array.engine);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MultiChoiceAlertDialoghe);
        builder.setTitle(R.string.chooseengine);
        // The current engine is preselected. A tap saves the row index as the new engine and
        // redraws the name, and the dialog is dismissed by hand because single-choice lists do not
        // close by themselves.
        builder.setSingleChoiceItems(engines, settings.getEngine(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.setEngine(which);
                settingsManager.saveSettings(settings);
                refreshSettingsViews();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Needs settings loaded by onCreate and every view field set by onCreateView. The start values
     * are set before the change listeners are attached, so filling in the switches does not
     * trigger any save or dialog.
     */
    private void setupListeners() {
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTermsDialog();
            }
        });
        versionText.setText(context.getString(R.string.blank_s, AppInfo.getVersionName(context)));
        refreshSettingsViews();
        // Reads the saved flags back through settingsManager instead of from the settings field.
        final boolean isEnabled = settingsManager.getSettings().isDownloadingEnabled();
        final boolean isMobile = settingsManager.getSettings().isMobileDownloadEnabled();
        downloadingSwitch.setChecked(isEnabled);
        mobileSwitch.setChecked(isMobile);
        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.openStorePage(context);
            }
        });
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String emailId = "support@mail.example";
                // The subject ends with the installed version name, so support mail shows which
                // build sent it.
                final String subject = "Suggest To Video Downloader (Version " + AppInfo.getVersionName(context) + ")";
                final String text = "";
                IntentUtils.sendEmail(context, emailId, subject, text);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = context.getString(R.string.sharetext);
                IntentUtils.shareText(context, message);
            }
        });
        updatesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background check runs only when a connection is reported. Otherwise the user
                // gets a toast and no task starts.
                if (NetworkUtils.isInternetAvailable()) {
                    new UpdateChecker().execute();
                } else {
                    Toast.makeText(context, R.string.nointernet, Toast.LENGTH_LONG).show();
                }
            }
        });
        mobileSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on saves right away. Turning it off leads to four cases, and
                // only one asks first: the database count is not zero, the reloaded list is not
                // empty, and the current connection is mobile. Every other case saves false at
                // once.
                if (isChecked) {
                    settings.setMobileDownloadEnabled(true);
                    settingsManager.saveSettings(settings);
                    mobileSwitch.setChecked(true);
                } else {
                    if (DownloadDatabase.getInstance(context).getDownloadCount() != 0) {
                        activeDownloads.clear();
                        // The list is cleared first so that it holds exactly the current database
                        // rows when updateDownloadStatus runs after the dialog.
                        activeDownloads.addAll(DownloadDatabase.getInstance(getActivity()).getDownloads());
                        if (activeDownloads.size() > 0) {
                            // Running downloads on mobile data: ask before turning the option off
                            if (NetworkUtils.isMobileConnection(context)) {
                                showActivationDialog();
                            } else {
                                settings.setMobileDownloadEnabled(false);
                                settingsManager.saveSettings(settings);
                                mobileSwitch.setChecked(false);
                            }
                        } else {
                            settings.setMobileDownloadEnabled(false);
                            settingsManager.saveSettings(settings);
                            mobileSwitch.setChecked(false);
                        }
                    } else {
                        settings.setMobileDownloadEnabled(false);
                        settingsManager.saveSettings(settings);
                        mobileSwitch.setChecked(false);
                    }

                }
            }
        });

        // Turning the limit on shows the card with the saved maximum. Turning it off also resets
        // the maximum to 6, which is the highest choice in showMaxDownloadDialog.
        downloadLimitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settings.setDownloadLimitEnabled(true);
                    settingsManager.saveSettings(settings);
                    maxDownloadCard.setVisibility(View.VISIBLE);
                } else {
                    settings.setDownloadLimitEnabled(false);
                    // For example, with the limit on and a maximum of 2, switching it off stores
                    // 6, so switching it on again shows 6 until the user picks another value.
                    settings.setMaxDownloads(6);
                    settingsManager.saveSettings(settings);
                    maxDownloadCard.setVisibility(View.GONE);
                }

                // Redraws the switch, the card and the count from the saved settings.
                refreshSettingsViews();
            }
        });

        maxDownloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMaxDownloadDialog();
            }
        });

        engineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEngineDialog();
            }
        });

        downloadingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved on every change. Only turning it off acts on downloads, and
                // turning it back on resumes nothing here.
                settings.setDownloadingEnabled(isChecked);
                settingsManager.saveSettings(settings);
                if (!isChecked) {
                    // Pauses each stored download by its id. The try block around each pause means
                    // one failure is printed and the loop goes on with the rest.
                    pendingDownloads.addAll(DownloadDatabase.getInstance(getActivity()).getDownloads());
                    for (int i = 0; i < pendingDownloads.size(); i++) {
                        try {
                            WebApplication.getInstance().downloadManager.pauseDownload(pendingDownloads.get(i).getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the settings before any view exists. Every later method assumes settings and
        // settingsManager are not null.
        this.settingsManager = new AppConfig(getActivity());
        settings = settingsManager.getSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmentmenu, container, false);
        // container.getContext() needs a non-null container. The value is then replaced with the
        // inflater's context, which the rest of the fragment uses.
        context = container.getContext();
        // Marks the settings screen as opened each time its view is created. Nothing in this class
        // resets the flag.
        AppState.settingsOpened = true;
        context = inflater.getContext();
        downloadLimitSwitch = rootView.findViewById(R.id.switch_download_limit);
        downloadingSwitch = rootView.findViewById(R.id.switch_downloading);
        mobileSwitch = rootView.findViewById(R.id.switch_mobile);
        maxDownloadCard = rootView.findViewById(R.id.choose_max_download);
        contactLayout = rootView.findViewById(R.id.settings_contact);
        updatesLayout = rootView.findViewById(R.id.settings_updates);
        rateUsLayout = rootView.findViewById(R.id.settings_rateus);
        helpLayout = rootView.findViewById(R.id.settings_help);
        shareLayout = rootView.findViewById(R.id.settings_share);
        maxDownloadText = rootView.findViewById(R.id.set_maximum_download);
        engineNameText = rootView.findViewById(R.id.engine_name);
        versionText = rootView.findViewById(R.id.settings_version_text);
        engineButton = rootView.findViewById(R.id.settings_engines);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any dialog or toast built after this point would get a null context.
        // UpdateChecker.onPostExecute checks isAdded before it builds anything.
        context = null;
    }

    /**
     * Offers the maxima 1 to 6 as text rows. Row index which stands for the value which + 1.
     */
    public void showMaxDownloadDialog() {
        final String[] values = new String[6];
        for (int i = 0; i < 6; i++) {
            values[i] = "" + (i + 1);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MultiChoiceAlertDialog);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        arrayAdapter.addAll(values);
        // The saved maximum minus 1 picks the checked row. For example, a maximum of 4 preselects
        // the fourth row, and a maximum of 0 gives -1, which leaves no row checked.
        builder.setSingleChoiceItems(arrayAdapter, (settings.getMaxDownloads() - 1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Parsing the row text gives back which + 1. For example, tapping the third row
                // stores 3, and the card's count is then redrawn.
                settings.setMaxDownloads(Integer.parseInt(values[which]));
                settingsManager.saveSettings(settings);
                dialog.dismiss();
                refreshSettingsViews();
            }
        });
        builder.create().show();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread. The generic parameters and the returned String carry nothing, so results pass
     * through the reply field and the fragment's serverSuccess.
     */
    public class UpdateChecker extends AsyncTask<String, String, String> {
        /**
         * Written on the worker thread and read in onPostExecute. AsyncTask makes the background
         * thread's writes visible to onPostExecute.
         */
        JSONObject reply;

        UpdateChecker() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.setload));
            progressDialog.setIndeterminate(false);
            // The user can close the progress dialog. That does not cancel the request, and the
            // result is still handled when it arrives.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            String updateUrl = "http://settings.example/HDV_Settings.php";
            reply = new JsonRequest().makeRequest(updateUrl, "GET", null);
            if (reply != null) {
                try {
                    // serverSuccess lives on the fragment and is written only when a reply arrives
                    // that holds "success". A reply without that key keeps the value from an
                    // earlier check. A failed request leaves reply null, which sends
                    // onPostExecute to the error toast.
                    serverSuccess = reply.getInt("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;

        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String url) {
            super.onPostExecute(url);
            // The dialog is dismissed before the isAdded check so that it never stays on screen
            // once the task has finished.
            progressDialog.dismiss();
            // The settings screen was left before the reply came: nothing to show it on.
            if (!isAdded())
                return;
            // An update dialog needs both a reply and success equal to 1. A missing reply or any
            // other success value shows the error toast.
            if (serverSuccess == 1 && reply != null) {
                try {
                    // Uses only the first element of the data array and expects an integer
                    // Version_Code and a string Version_Name in it. A missing key or an empty
                    // array throws JSONException, which is printed, and no dialog or toast
                    // appears.
                    JSONObject object = reply.getJSONArray("data").getJSONObject(0);
                    int versionCode = object.getInt("Version_Code");
                    String versionName = object.getString("Version_Name");
                    // Compares the server code with the installed one. For example, a server code
                    // of 12 against an installed 11 offers the update, while 11 or lower shows the
                    // up-to-date dialog.
                    if (versionCode > AppInfo.getVersionCode(context)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.updatetitle);
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setMessage("Update " + versionName + " " + context.getString(R.string.update_positive_msg));
                        // Same pattern as the activation dialog: null listeners here, and real
                        // ones attached in onShow once the buttons exist.
                        builder.setPositiveButton(R.string.updatepos, null);
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.setCancelable(true);
                        final AlertDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                positive.setTextColor(getResources().getColor(R.color.black));
                                negative.setTextColor(getResources().getColor(R.color.material_cancel));
                                positive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the store page and then closes the dialog. Cancel
                                        // only closes it.
                                        IntentUtils.openStorePage(context);
                                        dialog.dismiss();
                                    }
                                });
                                negative.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                        dialog.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.noup);
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setMessage(context.getString(R.string.update_negative_msg));
                        builder.setPositiveButton(R.string.ok, null);
                        builder.setCancelable(true);
                        final AlertDialog dialog = builder.create();
                        // Cannot be closed with back or an outside touch, so the user must press
                        // OK.
                        dialog.setCancelable(false);
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                ok.setTextColor(getResources().getColor(R.color.black));
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                        dialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, R.string.updateerror, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Shows the terms layout in a dialog that cannot be cancelled, so pressing the positive button
     * is the only way to close it.
     */
    public void showTermsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MultiChoiceAlertDialoghe);
        View view = getLayoutInflater().inflate(R.layout.tos_popup, null);
        Button okay = view.findViewById(R.id.tos_video);
        builder.setView(view);
        builder.setTitle("");
        builder.setPositiveButton(R.string.iunder, null);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The button exists only once the dialog is shown, so its listener is attached
                // here.
                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();

    }
}
