{
  "status": true,
  "ac_link": "https://play.google.com/store/apps/developer?id=Example+Apps",
  "privacy_link": "https://moreapps.example/privacy.html",
  "data": [
    {"app_name": "Photo Notes", "app_link": "https://play.google.com/store/apps/details?id=com.example.photonotes", "rating": "4.5", "size": "6 MB", "icon": "http://moreapps.example/icons/photonotes.png"},
    {"app_name": "Quick Scanner", "app_link": "https://play.google.com/store/apps/details?id=com.example.quickscanner", "rating": "4.2", "size": "9 MB", "icon": "http://moreapps.example/icons/quickscanner.png"},
    {"app_name": "Music Cutter", "app_link": "https://play.google.com/store/apps/details?id=com.example.musiccutter", "rating": "4.0", "size": "12 MB", "icon": "http://moreapps.example/icons/musiccutter.png"}
  ]
}
