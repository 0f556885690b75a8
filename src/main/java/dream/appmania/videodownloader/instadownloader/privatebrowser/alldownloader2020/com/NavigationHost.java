package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com;

/**
 * The activity that hosts the pages; a page's back button hands its back press to it.
 */
public interface NavigationHost {
    void navigateBack();
}
