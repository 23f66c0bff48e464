package rendaNor.app4k.models;

/**
 * The texts shown to the user in one language. Gson fills it from the language's JSON asset
 * (AppHelper.getWords); each field is named as its key there.
 */
public class WordModels {

    /**
     * Every text is a String filled by name from the asset; a key missing from a language's file
     * leaves that field null, with no fallback to another language.
     */
    private String account;
    private String account_expired;
    private String active;
    private String add_playlist;
    private String add_to_favorite;
    private String all;
    private String allow_protocol;
    /**
     * Keys in both styles, camelCase and snake_case, are read exactly as the field is spelled;
     * appDescription and app_description would be different keys.
     */
    private String appDescription;
    private String appGeneralPlayer;
    private String app_is_up_to_date;
    private String app_status;
    private String audio_track;
    private String auto_update_2day;
    private String auto_update_every_hour;
    private String auto_update_everyday;
    private String auto_update_everytime;
    private String automatic;
    private String cancel;
    private String cant_add_this_movie;
    private String cast;
    private String catch_up;
    private String changeLayout;
    private String change_language;
    private String change_playlist;
    private String channel_added_to_fav;
    private String channel_locked;
    private String channel_locked_default;
    private String channel_removed_from_fav;
    private String channel_unlocked;
    private String clear_channel_header;
    private String clear_history_channels;
    private String clear_history_movies;
    private String clear_history_series;
    private String clear_movie_header;
    private String clear_series_header;
    private String confirm_pass_cant_empty;
    private String confirm_pass_not_matched;
    private String confirm_password;
    private String connect;
    private String custom;
    private String delete;
    private String delete_playlist;
    private String deny;
    private String device_key;
    private String edit;
    private String enable_subtitles;
    private String enjoy_tv;
    private String epg;
    private String exit;
    private String exit_description;
    private String expire_date;
    private String external_player;
    private String favorite;
    private String favoriteLiveChannelsSort;
    private String fill;
    private String free_trial;
    private String grid_layout;
    private String group;
    private String hide_clock;
    private String hide_live;
    private String hide_live_category;
    private String hide_movies;
    private String hide_series;
    private String hide_series_category;
    private String hide_vod_category;
    private String home;
    private String homeSeries;
    private String homeVod;
    private String install_external_player;
    private String invalid_url;
    private String list_layout;
    private String live;
    private String liveCategorySort;
    private String live_sort;
    private String live_stream_format;
    private String live_tv;
    private String lock;
    private String lock_channel;
    private String mac_activated;
    private String mac_address;
    private String movie;
    private String movie_ended;
    private String movie_is_added_to_fav;
    private String movie_is_removed_from_fav;
    private String movies;
    private String mx_player;
    private String net_pass;
    private String new_pass_cant_empty;
    private String new_pass_length;
    private String new_software_update_available;
    private String next_channel;
    private String no;
    private String no_audio;
    private String no_channels;
    private String no_connection;
    private String no_epg_avaliable;
    private String no_episode;
    private String no_information;
    private String no_playlist_description;
    private String no_recently_channels;
    private String no_recently_movies;
    private String no_recently_series;
    private String no_result;
    private String no_subtitle;
    private String no_trailer;
    private String ok;
    private String open_website;
    private String parent_control;
    private String parent_pass_cant_empty;
    private String parent_pass_changed;
    private String pass_incorrect;
    private String password;
    private String pay_with_google_pay;
    private String pin_incorrect;
    private String play;
    private String play_back_error;
    private String play_back_error_description;
    private String playback_description;
    private String playlist_expire_date;
    private String playlist_is_not_working;
    private String playlist_protected;
    private String playlists;
    private String previous_channel;
    private String put_pin_code;
    private String rate_us;
    private String recently_viewed;
    private String reload;
    private String reload_portal;
    private String remove_favorites;
    private String request_download;
    private String resolution;
    private String resume;
    private String resume_plyaback_from_ast_position;
    private String resume_to_watch;
    private String retry;
    private String scan_code;
    private String search;
    private String search_by_title;
    private String season;
    private String seasons;
    private String see_all;
    private String select_all;
    private String select_categories_you_want_to_hide;
    private String select_category_you_want_to_show_in_home_page;
    private String select_device_type;
    private String series;
    private String seriesCategorySort;
    private String seriesOne;
    private String settings;
    private String show_clock;
    private String show_live;
    private String show_movies;
    private String show_series;
    private String sort_a_z;
    private String sort_z_a;
    private String stop_playback;
    private String str_more_episodes;
    private String str_no_lock_channels;
    private String str_search_category;
    private String str_search_channels;
    private String str_trial_description;
    private String str_yes;
    private String stringDefault;
    private String stringDefaultAlt;
    private String sub_remaining;
    private String subtitel_background;
    private String subtitel_color;
    private String subtitel_size;
    private String subtitle;
    private String subtitle_settings;
    private String time_format;
    private String to_add_manage;
    private String to_continue;
    private String trailer;
    private String trailer_series;
    private String trial_ended;
    private String tv_is_trial;
    private String tv_mac_expired;
    private String unlimited;
    private String update;
    private String update_failed;
    private String update_now;
    private String user_incorrect;
    private String username;
    private String via_website;
    private String vlc_player;
    private String vodCategorySort;
    private String want_delete_playlist;
    private String want_external_player;
    private String _12_hour_format;
    private String _24_hour_format;

    /**
     * Each getter returns its field as read, null included; none supplies a default text. A new
     * text needs a field here named as its key, and that key in every language's asset, or it
     * reads as null there.
     */
    public String getAccount() { return account; }
    public String getAccount_expired() { return account_expired; }
    public String getActive() { return active; }
    public String getAdd_playlist() { return add_playlist; }
    public String getAdd_to_favorite() { return add_to_favorite; }
    public String getAll() { return all; }
    public String getAllow_protocol() { return allow_protocol; }
    public String getAppDescription() { return appDescription; }
    public String getAppGeneralPlayer() { return appGeneralPlayer; }
    public String getApp_is_up_to_date() { return app_is_up_to_date; }
    public String getApp_status() { return app_status; }
    public String getAudio_track() { return audio_track; }
    public String getAuto_update_2day() { return auto_update_2day; }
    public String getAuto_update_every_hour() { return auto_update_every_hour; }
    public String getAuto_update_everyday() { return auto_update_everyday; }
    public String getAuto_update_everytime() { return auto_update_everytime; }
    public String getAutomatic() { return automatic; }
    public String getCancel() { return cancel; }
    public String getCant_add_this_movie() { return cant_add_this_movie; }
    public String getCast() { return cast; }
    public String getCatch_up() { return catch_up; }
    public String getChangeLayout() { return changeLayout; }
    public String getChange_language() { return change_language; }
    public String getChange_playlist() { return change_playlist; }
    public String getChannel_added_to_fav() { return channel_added_to_fav; }
    public String getChannel_locked() { return channel_locked; }
    public String getChannel_locked_default() { return channel_locked_default; }
    public String getChannel_removed_from_fav() { return channel_removed_from_fav; }
    public String getChannel_unlocked() { return channel_unlocked; }
    public String getClear_channel_header() { return clear_channel_header; }
    public String getClear_history_channels() { return clear_history_channels; }
    public String getClear_history_movies() { return clear_history_movies; }
    public String getClear_history_series() { return clear_history_series; }
    public String getClear_movie_header() { return clear_movie_header; }
    public String getClear_series_header() { return clear_series_header; }
    public String getConfirm_pass_cant_empty() { return confirm_pass_cant_empty; }
    public String getConfirm_pass_not_matched() { return confirm_pass_not_matched; }
    public String getConfirm_password() { return confirm_password; }
    public String getConnect() { return connect; }
    public String getCustom() { return custom; }
    public String getDelete() { return delete; }
    public String getDelete_playlist() { return delete_playlist; }
    public String getDeny() { return deny; }
    public String getDevice_key() { return device_key; }
    public String getEdit() { return edit; }
    public String getEnable_subtitles() { return enable_subtitles; }
    public String getEnjoy_tv() { return enjoy_tv; }
    public String getEpg() { return epg; }
    public String getExit() { return exit; }
    public String getExit_description() { return exit_description; }
    public String getExpire_date() { return expire_date; }
    public String getExternal_player() { return external_player; }
    public String getFavorite() { return favorite; }
    public String getFavoriteLiveChannelsSort() { return favoriteLiveChannelsSort; }
    public String getFill() { return fill; }
    public String getFree_trial() { return free_trial; }
    public String getGrid_layout() { return grid_layout; }
    public String getGroup() { return group; }
    public String getHide_clock() { return hide_clock; }
    public String getHide_live() { return hide_live; }
    public String getHide_live_category() { return hide_live_category; }
    public String getHide_movies() { return hide_movies; }
    public String getHide_series() { return hide_series; }
    public String getHide_series_category() { return hide_series_category; }
    public String getHide_vod_category() { return hide_vod_category; }
    public String getHome() { return home; }
    public String getHomeSeries() { return homeSeries; }
    public String getHomeVod() { return homeVod; }
    public String getInstall_external_player() { return install_external_player; }
    public String getInvalid_url() { return invalid_url; }
    public String getList_layout() { return list_layout; }
    public String getLive() { return live; }
    public String getLiveCategorySort() { return liveCategorySort; }
    public String getLive_sort() { return live_sort; }
    public String getLive_stream_format() { return live_stream_format; }
    public String getLive_tv() { return live_tv; }
    public String getLock() { return lock; }
    public String getLock_channel() { return lock_channel; }
    public String getMac_activated() { return mac_activated; }
    public String getMac_address() { return mac_address; }
    public String getMovie() { return movie; }
    public String getMovie_ended() { return movie_ended; }
    public String getMovie_is_added_to_fav() { return movie_is_added_to_fav; }
    public String getMovie_is_removed_from_fav() { return movie_is_removed_from_fav; }
    public String getMovies() { return movies; }
    public String getMx_player() { return mx_player; }
    public String getNet_pass() { return net_pass; }
    public String getNew_pass_cant_empty() { return new_pass_cant_empty; }
    public String getNew_pass_length() { return new_pass_length; }
    public String getNew_software_update_available() { return new_software_update_available; }
    public String getNext_channel() { return next_channel; }
    public String getNo() { return no; }
    public String getNo_audio() { return no_audio; }
    public String getNo_channels() { return no_channels; }
    public String getNo_connection() { return no_connection; }
    public String getNo_epg_avaliable() { return no_epg_avaliable; }
    public String getNo_episode() { return no_episode; }
    public String getNo_information() { return no_information; }
    public String getNo_playlist_description() { return no_playlist_description; }
    public String getNo_recently_channels() { return no_recently_channels; }
    public String getNo_recently_movies() { return no_recently_movies; }
    public String getNo_recently_series() { return no_recently_series; }
    public String getNo_result() { return no_result; }
    public String getNo_subtitle() { return no_subtitle; }
    public String getNo_trailer() { return no_trailer; }
    public String getOk() { return ok; }
    public String getOpen_website() { return open_website; }
    public String getParent_control() { return parent_control; }
    public String getParent_pass_cant_empty() { return parent_pass_cant_empty; }
    public String getParent_pass_changed() { return parent_pass_changed; }
    public String getPass_incorrect() { return pass_incorrect; }
    public String getPassword() { return password; }
    public String getPay_with_google_pay() { return pay_with_google_pay; }
    public String getPin_incorrect() { return pin_incorrect; }
    public String getPlay() { return play; }
    public String getPlay_back_error() { return play_back_error; }
    public String getPlay_back_error_description() { return play_back_error_description; }
    public String getPlayback_description() { return playback_description; }
    public String getPlaylist_expire_date() { return playlist_expire_date; }
    public String getPlaylist_is_not_working() { return playlist_is_not_working; }
    public String getPlaylist_protected() { return playlist_protected; }
    public String getPlaylists() { return playlists; }
    public String getPrevious_channel() { return previous_channel; }
    public String getPut_pin_code() { return put_pin_code; }
    public String getRate_us() { return rate_us; }
    public String getRecently_viewed() { return recently_viewed; }
    public String getReload() { return reload; }
    public String getReload_portal() { return reload_portal; }
    public String getRemove_favorites() { return remove_favorites; }
    public String getRequest_download() { return request_download; }
    public String getResolution() { return resolution; }
    public String getResume() { return resume; }
    public String getResume_plyaback_from_ast_position() { return resume_plyaback_from_ast_position; }
    public String getResume_to_watch() { return resume_to_watch; }
    public String getRetry() { return retry; }
    public String getScan_code() { return scan_code; }
    public String getSearch() { return search; }
    public String getSearch_by_title() { return search_by_title; }
    public String getSeason() { return season; }
    public String getSeasons() { return seasons; }
    public String getSee_all() { return see_all; }
    public String getSelect_all() { return select_all; }
    public String getSelect_categories_you_want_to_hide() { return select_categories_you_want_to_hide; }
    public String getSelect_category_you_want_to_show_in_home_page() { return select_category_you_want_to_show_in_home_page; }
    public String getSelect_device_type() { return select_device_type; }
    public String getSeries() { return series; }
    public String getSeriesCategorySort() { return seriesCategorySort; }
    public String getSeriesOne() { return seriesOne; }
    public String getSettings() { return settings; }
    public String getShow_clock() { return show_clock; }
    public String getShow_live() { return show_live; }
    public String getShow_movies() { return show_movies; }
    public String getShow_series() { return show_series; }
    public String getSort_a_z() { return sort_a_z; }
    public String getSort_z_a() { return sort_z_a; }
    public String getStop_playback() { return stop_playback; }
    public String getStr_more_episodes() { return str_more_episodes; }
    public String getStr_no_lock_channels() { return str_no_lock_channels; }
    public String getStr_search_category() { return str_search_category; }
    public String getStr_search_channels() { return str_search_channels; }
    public String getStr_trial_description() { return str_trial_description; }
    public String getStr_yes() { return str_yes; }
    public String getStringDefault() { return stringDefault; }
    public String getStringDefaultAlt() { return stringDefaultAlt; }
    public String getSub_remaining() { return sub_remaining; }
    public String getSubtitel_background() { return subtitel_background; }
    public String getSubtitel_color() { return subtitel_color; }
    public String getSubtitel_size() { return subtitel_size; }
    public String getSubtitle() { return subtitle; }
    public String getSubtitle_settings() { return subtitle_settings; }
    public String getTime_format() { return time_format; }
    public String getTo_add_manage() { return to_add_manage; }
    public String getTo_continue() { return to_continue; }
    public String getTrailer() { return trailer; }
    public String getTrailer_series() { return trailer_series; }
    public String getTrial_ended() { return trial_ended; }
    public String getTv_is_trial() { return tv_is_trial; }
    public String getTv_mac_expired() { return tv_mac_expired; }
    public String getUnlimited() { return unlimited; }
    public String getUpdate() { return update; }
    public String getUpdate_failed() { return update_failed; }
    public String getUpdate_now() { return update_now; }
    public String getUser_incorrect() { return user_incorrect; }
    public String getUsername() { return username; }
    public String getVia_website() { return via_website; }
    public String getVlc_player() { return vlc_player; }
    public String getVodCategorySort() { return vodCategorySort; }
    public String getWant_delete_playlist() { return want_delete_playlist; }
    public String getWant_external_player() { return want_external_player; }
    public String get_12_hour_format() { return _12_hour_format; }
    public String get_24_hour_format() { return _24_hour_format; }
}
