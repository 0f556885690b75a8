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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.k_2;
import com.google.android.gms.ads.t_2;
import com.google.android.gms.ads.u_2;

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
 * Lists downloads from DownloadDatabase, reloading them every 600 ms. A long press starts a
 * selection that can be deleted through a contextual menu. The fragment also loads a native ad
 * into a card above the list.
 */
public class ActiveDownloadsFragment extends Fragment implements DownloadAdapter.ItemListener {

    public CustomRecyclerView recyclerView;
    private final List<DownloadItem> downloads = new ArrayList<>();
    public DownloadAdapter adapter;
    private ActionModeCallback actionCallback;
    public static h.b_2 actionMode;
    private Context context;
    private View rootView;

    NavigationHost host;
    ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        // This is set on every view creation; nothing in this class resets it.
        AppState.activeDownloadsOpened=true;
        rootView = inflater.inflate(R.layout.fragmentactive, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_active);

        backButton=rootView.findViewById(R.id.backmy);

        host = (NavigationHost) getActivity();

        CardView cvNativeAd = rootView.findViewById(R.id.cv_native_ad);
        LinearLayout nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
        loadNativeAd(cvNativeAd, nativeAdContainer);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.navigateBack();
            }
        });


        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, the repeated reloads redraw rows without change animations.
        recyclerView.setItemAnimator(null);
        actionCallback = new ActionModeCallback();

        // This must run before the observer is registered, because it is where adapter is created.
        setupList();
        adapter.x(new RecyclerView.i_2() {
            @Override
            public void d(int positionStart, int itemCount) {
                super.d(positionStart, itemCount);

                recyclerView.o1(0);
            }
        });
        return rootView;
    }

    public void loadNativeAd(final CardView cvNativeAd, final LinearLayout nativeAdContainer) {

        final com.google.android.gms.ads.d_2.a_2 adLoaderBuilder = new com.google.android.gms.ads.d_2.a_2(getActivity(), getString(R.string.admob_native));
        adLoaderBuilder.e(new k_2.a_2() {
            @Override
            public void j(k_2 nativeAppInstallAd) {
                try {
                    // Any failure while inflating or filling the ad is swallowed, and the
                    // container keeps its previous contents.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);

                    populateAdView(nativeAppInstallAd, adView);
                    // Clearing first means a second loaded ad replaces the first instead of
                    // stacking below it.
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);

                } catch (Exception e) {
                }
            }
        });

        u_2 adRequest = new u_2.a_2().a();
        com.google.android.gms.ads.formats.d_2.a_2 adOptions = new com.google.android.gms.ads.formats.d_2.a_2();
        adOptions.f(adRequest);
        adLoaderBuilder.g(adOptions.a());
        adLoaderBuilder.f(new com.google.android.gms.ads.c_2() {
            @Override
            public void G(int i) {
                // On this callback the card is hidden and the int code is logged. O() shows it
                // again.
                cvNativeAd.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: "+i);
            }

            @Override
            public void O() {
                super.O();
                cvNativeAd.setVisibility(View.VISIBLE);
            }
        });

        com.google.android.gms.ads.e_2 ad_request = new com.google.android.gms.ads.e_2.a_2()
                .d();

        com.google.android.gms.ads.d_2 adLoader = adLoaderBuilder.a();
        adLoader.a(ad_request);


    }

    private void populateAdView(final k_2 nativeAppInstallAd, UnifiedNativeAdView adView) {

        t_2 vc = nativeAppInstallAd.j();
        vc.b(new t_2.a_2() {
            @Override
            public void a() {
                super.a();

            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // When vc.a() is false, the first entry of f() is shown. An empty list throws here, and
        // the catch in loadNativeAd absorbs it, leaving the container unchanged.
        if (vc.a()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<com.google.android.gms.ads.formats.c_2.b_2> images = nativeAppInstallAd.f();
            mainImageView.setImageDrawable(images.get(0).a());

        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.d());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.b());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.c());

        if (nativeAppInstallAd.e() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAppInstallAd.e().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAppInstallAd.g() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.g());
        }

        if (nativeAppInstallAd.i() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.i());
        }

        // Missing optional assets use INVISIBLE rather than GONE, so the ad layout keeps its
        // space.
        if ((nativeAppInstallAd.h() == null)) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.h().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAppInstallAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAppInstallAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // All asset views are registered and filled before the ad is attached to the view.
        adView.setNativeAd(nativeAppInstallAd);

    }

    private void setupList() {

        // The adapter receives this same list. The first rows come from the database before
        // polling starts.
        downloads.addAll(DownloadDatabase.getInstance(context).getAllDownloads());
        adapter = new DownloadAdapter(context, downloads, this);
        recyclerView.setAdapter(adapter);

        recyclerView.setEmptyView(rootView.findViewById(R.id.empty_view));
        refreshList();
    }


    class ActionModeCallback implements h.b_2.a_2 {
        @Override
        public boolean b(h.b_2 mode, Menu menu) {
            mode.f().inflate(R.menu.menu_delete, menu);
            return true;
        }

        @Override
        public boolean c(h.b_2 mode, Menu menu) {
            return false;
        }

        @Override
        public boolean d(h.b_2 mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    showDeleteConfirmDialog();

                    return true;
            }

            return false;
        }

        @Override
        public void a(h.b_2 mode) {
            // resetState is posted, so it runs after this callback has returned.
            adapter.clearSelections();
            // actionMode is static and gates two things. selectItem and onSelectionToggle start a
            // new mode only while it is null. refreshList skips reloading while it is non-null.
            // Clearing it here therefore resumes the periodic reload.
            actionMode = null;

            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.resetState();
                }
            });
        }
    }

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
        // Deselecting the last item calls c() on the mode. Otherwise the count is passed as text,
        // e.g. 3 selected gives "3".
        if (count == 0) {
            actionMode.c();
        } else {
            actionMode.r(String.valueOf(count));


            actionMode.k();
        }
    }

    @Override
    public void onItemClick(int position) {
        // A plain click only toggles selection once at least one item is already selected. With
        // none selected, it does nothing here.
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

    public void deleteSelected() {
        adapter.resetState();
        // The positions are read after resetState. They are then removed from the highest index
        // down.
        List<Integer> selectedItems = adapter.getSelectedItems();
        // Walk backwards so removing an item does not shift the positions still to be handled
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            deleteItem(selectedItems.get(i));
            adapter.removeItem(selectedItems.get(i));
        }

        if (actionMode != null) {
            actionMode.c();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.resetState();
                }
            });
        }
    }

    private void deleteItem(int position) {
        // Nothing happens when no database row matches the item's key. Any exception stops the
        // remaining steps for that item and is only printed. adapter.removeItem still runs
        // afterwards.
        if (DownloadDatabase.getInstance(context).findDownload(downloads.get(position).key) != null) {
            try {
                AdManager.getInstance().cancelDownload(downloads.get(position).getId(), downloads.get(position).getFilePath());
                String filename = downloads.get(position).getFilePath();
                // The partial file is the download path with ".temp" appended.
                File tempFile = new File(filename + ".temp");
                if (tempFile.exists()) {
                    context.deleteFile(downloads.get(position).getFilePath() + ".temp");
                }
                WebApplication.getInstance().downloadService.taskManager.cancel(downloads.get(position).getId());
                DownloadDatabase.getInstance(context).deleteDownload(downloads.get(position).getId());
                MainActivity.getInstance().updateBadgeCount();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Reloads the list from the database every 600 ms while the fragment is attached
    public void refreshList() {
        // Reloading is skipped while a selection is open, so the rows keep the positions that the
        // selected indices refer to.
        if (actionMode == null)
            adapter.updateData(DownloadDatabase.getInstance(context).getAllDownloads());

        try {
            // Each run posts the next one, so the loop keeps going until getActivity() returns
            // null. Every call to refreshList, including the one from setupList, starts its own
            // loop.
            final Handler handler = new Handler();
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

    public void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.activedel));
        // The buttons get null listeners here and real ones in onShow, because getButton returns
        // null until the dialog is shown.
        builder.setPositiveButton(getString(R.string.delete), null);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();

        // This overrides the builder's setCancelable(true), so back presses and outside touches do
        // not close the dialog. Only the two buttons do.
        dialog.setCancelable(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button buttonDelete = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button buttonCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                buttonDelete.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonCancel.setTextColor(getResources().getColor(R.color.material_cancel));

                buttonDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selected rows are deleted before the dialog is dismissed.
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
