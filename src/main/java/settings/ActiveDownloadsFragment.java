/*
 * Shows the downloads stored in DownloadDatabase in a CustomRecyclerView, reloads them every 600
 * ms, and lets the user select rows and delete them through a contextual action mode. onCreateView
 * wires the views, requests a native ad whose result fills a card, and calls setupList, which
 * loads the rows, attaches DownloadAdapter and starts the reload loop. Row events from the adapter
 * arrive through the ItemListener methods and go to selectItem and toggleSelection, which open,
 * retitle or finish the static actionMode. The mode's delete item opens a confirm dialog whose
 * positive button runs deleteSelected. deleteSelected cancels each chosen download, removes its
 * ".temp" file and database row, then closes the mode.
 */
package settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.NavigationHost;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.WebApplication;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.design.CustomRecyclerView;
import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.ui.activities.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import managers.AdManager;
import state.AppState;
import database.DownloadDatabase;
import model.DownloadItem;
import adapter.DownloadAdapter;

/**
 * Receives row clicks, long-clicks and selection toggles from DownloadAdapter through the
 * ItemListener callbacks below; setupList hands this fragment to the adapter as its listener.
 */
public class ActiveDownloadsFragment extends Fragment implements DownloadAdapter.ItemListener {

    public CustomRecyclerView recyclerView;
    /**
     * This is the list handed to the adapter in setupList; deleteItem looks rows up in it by the
     * positions the adapter reports.
     */
    private final List<DownloadItem> downloads = new ArrayList<>();
    public DownloadAdapter adapter;
    private ActionModeCallback actionCallback;
    /**
     * Static, so it is shared by every instance of this fragment; null means no selection mode is
     * open, which refreshList, selectItem and onSelectionToggle test.
     */
    public static ActionMode actionMode;
    private Context context;
    private View rootView;
    /**
     * Created with the Looper of the thread that constructs the fragment; it carries the reload
     * runs posted by refreshList and is emptied in onDestroyView.
     */
    private final Handler handler = new Handler();

    NavigationHost host;
    ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater's context is kept for the adapter, the database lookups and the confirm
        // dialog.
        context = inflater.getContext();
        AppState.activeDownloadsOpened=true;
        rootView = inflater.inflate(R.layout.fragmentactive, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_active);

        backButton=rootView.findViewById(R.id.backmy);

        // The hosting activity must implement NavigationHost, otherwise this cast throws
        // ClassCastException; the back button relies on it.
        host = (NavigationHost) getActivity();

        CardView cvNativeAd = rootView.findViewById(R.id.cv_native_ad);
        LinearLayout nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
        // The ad request is asynchronous; the card is shown or hidden later from the AdListener
        // callbacks.
        loadNativeAd(cvNativeAd, nativeAdContainer);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.navigateBack();
            }
        });


        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, rows are rebound without add, remove or change animations.
        recyclerView.setItemAnimator(null);
        actionCallback = new ActionModeCallback();

        // setupList must run before the observer is registered, because it creates the adapter
        // that the next line uses.
        setupList();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);

                // An insertion at any position jumps the list back to the first row.
                recyclerView.scrollToPosition(0);
            }
        });
        return rootView;
    }

    /**
     * Builds an ad loader for the admob_native unit id and asks for unified native ads with
     * default video options. On success it replaces the container's children with a freshly
     * inflated, populated ad view; a failure only hides the card.
     */
    public void loadNativeAd(final CardView cvNativeAd, final LinearLayout nativeAdContainer) {

        final com.google.android.gms.ads.AdLoader.Builder adLoaderBuilder = new com.google.android.gms.ads.AdLoader.Builder(getActivity(), getString(R.string.admob_native));
        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                try {
                    // Any exception from inflating or populating is swallowed, so the container
                    // keeps whatever it held before.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);

                    populateAdView(nativeAd, adView);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);

                } catch (Exception e) {
                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();
        com.google.android.gms.ads.formats.NativeAdOptions.Builder adOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);
        adLoaderBuilder.withNativeAdOptions(adOptions.build());
        adLoaderBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On this callback the card is hidden and the int code is logged. onAdLoaded() shows it
                // again.
                cvNativeAd.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: "+errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cvNativeAd.setVisibility(View.VISIBLE);
            }
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();

        com.google.android.gms.ads.AdLoader adLoader = adLoaderBuilder.build();
        adLoader.loadAd(adRequest);


    }

    /**
     * Binds one loaded ad into the inflated layout: registers each asset view with the ad view,
     * fills headline, body and call-to-action, and hides optional assets the ad lacks. setNativeAd
     * is called last, after every asset view has been registered and filled.
     */
    private void populateAdView(final UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController videoController = nativeAd.getVideoController();
        // The callback only calls super, so the end of a video has no effect here.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // When videoController.hasVideoContent() is false, the first entry of getImages() is shown.
        // An empty list throws here, and the catch in loadNativeAd absorbs it, leaving the
        // container unchanged.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());

        }

        // These registrations must come before the getHeadlineView() and similar casts below,
        // which read back the same views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon collapses its view with GONE, while a missing price, store, rating or
        // advertiser below uses INVISIBLE, which keeps the space that view takes in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating returns a Double that floatValue converts for the RatingBar, e.g. 4.5
        // becomes 4.5f.
        if ((nativeAd.getStarRating() == null)) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * Loads every stored download once into the list, attaches the adapter, registers empty_view
     * with the CustomRecyclerView, and then starts the reload loop through refreshList.
     */
    private void setupList() {

        downloads.addAll(DownloadDatabase.getInstance(context).getAllDownloads());
        adapter = new DownloadAdapter(context, downloads, this);
        recyclerView.setAdapter(adapter);

        recyclerView.setEmptyView(rootView.findViewById(R.id.empty_view));
        refreshList();
    }


    /**
     * Drives the contextual bar opened by selectItem and onSelectionToggle; it inflates
     * menu_delete, routes the delete item to the confirm dialog and clears the selection when the
     * mode ends.
     */
    class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed on this prepare pass.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    showDeleteConfirmDialog();

                    return true;
            }

            // Any other item id is reported as not handled.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // This runs both for finish() from toggleSelection and deleteSelected and when the
            // user dismisses the bar; clearing the static field lets the next selection open a new
            // mode.
            adapter.clearSelections();
            actionMode = null;

            // resetState is posted so it runs on a later pass of the message loop, after the
            // current mode teardown has finished.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.resetState();
                }
            });
        }
    }

    /**
     * Opens the action mode on the first selection through the activity returned by
     * MainActivity.getInstance(), then flips the row's selection; later calls reuse the open mode.
     */
    private void selectItem(int position) {
        if (actionMode == null) {
            actionMode = MainActivity.getInstance()
                    .startSupportActionMode(actionCallback);
        }

        toggleSelection(position);
    }

    private void toggleSelection(int position) {
        adapter.toggleSelection(position);

        int count = adapter.getSelectedItemCount();
        // Deselecting the last item calls finish() on the mode. Otherwise the count is passed as text,
        // e.g. 3 selected gives "3".
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));


            // invalidate makes the framework call onPrepareActionMode again, which returns false
            // here, so the menu stays as inflated.
            actionMode.invalidate();

        }
    }

    @Override
    public void onItemClick(int position) {
        // A plain tap toggles selection only while at least one row is already selected; with none
        // selected this method does nothing.
        if (adapter.getSelectedItemCount() > 0)
            selectItem(position);
    }

    @Override
    public void onItemLongClick(int position) {
        selectItem(position);
    }

    @Override
    public void onSelectionToggle(int position) {
        if (actionMode == null) {
            actionMode = MainActivity.getInstance()
                    .startSupportActionMode(actionCallback);
        }
        toggleSelection(position);
    }

    /**
     * Deletes every selected row and closes the mode. If getSelectedItems returns [1, 4], position
     * 4 is deleted and removed first, then position 1.
     */
    public void deleteSelected() {
        adapter.resetState();
        List<Integer> selectedItems = adapter.getSelectedItems();
        // Walk backwards so removing an item does not shift the positions still to be handled
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            // deleteItem runs before the adapter drops the row, because it reads that row from the
            // downloads list by the same position.
            deleteItem(selectedItems.get(i));
            adapter.removeItem(selectedItems.get(i));
        }

        if (actionMode != null) {
            // finish triggers onDestroyActionMode, which clears selections and posts its own
            // resetState; this post adds one more resetState after it.
            actionMode.finish();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.resetState();
                }
            });
        }
    }

    /**
     * Acts only when a stored download with the row's key exists. It then cancels the download in
     * AdManager, removes the ".temp" file, cancels the service task, deletes the database row and
     * refreshes the badge, in that order. Any exception stops the remaining steps and is only
     * printed.
     */
    private void deleteItem(int position) {
        if (DownloadDatabase.getInstance(context).findDownload(downloads.get(position).key) != null) {
            try {
                AdManager.getInstance().cancelDownload(downloads.get(position).getId(), downloads.get(position).getFilePath());
                String filename = downloads.get(position).getFilePath();
                // The sibling file is the stored path with ".temp" appended, e.g. /sdcard/a.mp4
                // gives /sdcard/a.mp4.temp.
                File tempFile = new File(filename + ".temp");
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                // The task manager is reached through WebApplication's instance and its
                // downloadService; an exception on this path is caught below and skips the
                // database delete.
                WebApplication.getInstance().downloadService.taskManager.cancel(downloads.get(position).getId());
                DownloadDatabase.getInstance(context).deleteDownload(downloads.get(position).getId());
                MainActivity.getInstance().updateBadgeCount();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Reloads the list from the database every 600 ms while the fragment has its view
    public void refreshList() {
        // While a selection mode is open, the database reload is skipped, but the next run is
        // still scheduled below.
        if (actionMode == null)
            adapter.updateData(DownloadDatabase.getInstance(context).getAllDownloads());

        try {
            // Each run posts the next one, so the loop keeps going until getActivity() returns
            // null or the view is destroyed. Every call to refreshList, including the one from
            // setupList, starts its own loop.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity()!=null)
                        refreshList();
                }
            }, 600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Ends this view's reload loop; the next view creation starts a new one.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Builds a confirm dialog whose buttons get their click handlers in onShow, so the positive
     * button runs deleteSelected and then dismisses.
     */
    public void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.activedel));
        // The null listeners here are placeholders; onShow attaches the real click handlers to
        // both buttons.
        builder.setPositiveButton(getString(R.string.delete), null);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();

        // This overrides the builder's cancelable flag, so the back press and outside touches do
        // not close the dialog; only the two buttons do.
        dialog.setCancelable(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns the buttons only once the dialog has been shown, which is why
                // they are fetched inside onShow.
                Button buttonDelete = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button buttonCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                buttonDelete.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonCancel.setTextColor(getResources().getColor(R.color.material_cancel));

                buttonDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteSelected();
                        dialog.dismiss();
                    }
                });

                buttonCancel.setOnClickListener(new View.OnClickListener() {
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
