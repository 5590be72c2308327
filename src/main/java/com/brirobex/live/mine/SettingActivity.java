/*
 * Settings screen that lets a user clear the app's cache, open password editing, check for and
 * download an app update, and log out. A tap on the update row sends an update check, and
 * onSuccess reads the returned UpdateInfo to show either the update prompt (rocketDialog) or a
 * latest-version notice. The prompt's onShow callback swaps to the progress dialog and starts the
 * download, whose callbacks pass through messageHandler to drive that dialog. initDialogs must
 * create the dialogs and downloadManager before initListeners wires them together, and onResume
 * re-applies the login-dependent views.
 */
package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.utils.DownloadManager;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.basic.utils.FileUtils;
import com.brirobex.basic.utils.PrefsUtils;
import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.listener.OnTitleBarClickListener;
import com.brirobex.live.listener.OnVisibilityListener;
import com.brirobex.live.mine.dialog.DialogUtils;
import com.brirobex.live.mine.wigdet.CleanCacheDialog;
import com.brirobex.live.mine.wigdet.MineTitleBar;
import com.brirobex.live.mine.wigdet.MyUpdateDialog;
import com.brirobex.live.mine.wigdet.RocketDialog;
import com.brirobex.live.mine.wigdet.switchbutton.SwitchButton;

import com.brirobex.live.webapi.api.UpdateApi;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.bean.UpdateInfo;
import com.brirobex.live.webapi.param.LastTimeParam;
import com.brirobex.live.webapi.param.UpdateParam;

import java.util.List;

import org.simple.eventbus.EventBus;

@Route(path = "/activitys/setting")
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, DialogUtils.LogoutCallback{

    @BindView(R.id.titles_bar_mine)
    MineTitleBar titleBarMine;
    @BindView(R.id.ll_clean_cache)
    RelativeLayout llCleanCache;
    @BindView(R.id.ll_update)
    RelativeLayout llUpdate;
    @BindView(R.id.ll_set_editpwd)
    RelativeLayout mEditPwdLl;
    @BindView(R.id.sbtn_set_wifiswitch)
    SwitchButton mWifiSbtn;
    @BindView(R.id.tv_set_wifi)
    TextView mWifiTv;
    @BindView(R.id.btn_set_logout)
    TextView mLogoutBtn;

    /**
     * Dialogs and the download manager are created once in initDialogs and reused for every tap;
     * the listeners attached in initListeners stay on these same instances.
     */
    private CleanCacheDialog cleanCacheDialog;
    private MyUpdateDialog updateDialog;
    private RocketDialog rocketDialog;
    private DownloadManager downloadManager;
    /**
     * Stored by onSuccess; startDownload and onRequestPermissionsResult read the download url from
     * here.
     */
    private UpdateInfo updateInfo;

    /**
     * Holds the UserApi singleton; onLogout calls logout on it.
     */
    private UserApi updateApi;
    /**
     * Title and description lines of the last update prompt, kept so messageHandler can show the
     * same prompt again after a failed download.
     */
    private String updateTitle;
    private List<String> updateDescrip;
    /**
     * Set to 1 for a forced update and 2 for an ordinary one, otherwise left as it was (0 before
     * any prompt); it decides whether the progress dialog may be cancelled and which prompt comes
     * back after a failed download.
     */
    private int dialogType;
    // Preference key of the Wi-Fi switch
    private final String wifiSwitchKey = "wifi_switch";

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_setting );
        // Binding must come before the init calls, because they use bound views such as
        // titleBarMine and mWifiSbtn.
        ButterKnife.bind( this );

        initTitleBar();
        // initDialogs runs first because initListeners attaches listeners to what it creates, and
        // downloadManager has no null fallback there.
        initDialogs();
        initListeners();

    }

    public void initTitleBar() {
        titleBarMine.setTitle( getString( R.string.setting ) );
    }

    public void initDialogs() {
        cleanCacheDialog = new CleanCacheDialog( this );
        updateDialog = new MyUpdateDialog( this );
        rocketDialog = new RocketDialog( this );
        downloadManager = new DownloadManager( this );
        updateApi = UserApi.getInstance();
    }

    public void initListeners() {
        mWifiSbtn.setAnimationDuration( 300 );
        // Toggling the switch calls onCheckedChanged, which saves the new state under
        // wifiSwitchKey.
        mWifiSbtn.setOnCheckedChangeListener( this );
        titleBarMine.setOnClickListener( new OnTitleBarClickListener() {
            @Override public void onTitleBarClick( View view ) {
                finish();
            }
        } );

        if( cleanCacheDialog == null ) {
            cleanCacheDialog = new CleanCacheDialog( this );
        }
        // Confirming puts the dialog into its cleaning state and then starts the background
        // deletion in cleanCache; the dialog is not told when deletion ends.
        cleanCacheDialog.setOnCleanListener( new CleanCacheDialog.OnCleanListener() {
            @Override public void onConfirm() {
                cleanCacheDialog.startCleaning();
                cleanCache();
            }

            @Override public void onCancel() {
                cleanCacheDialog.cancel();
            }
        } );

        if( rocketDialog == null ) {
            rocketDialog = new RocketDialog( this );
        }
        // When this listener's onShow fires, the update prompt is closed and the progress dialog
        // takes its place before the download starts.
        rocketDialog.setDialogListener( new OnVisibilityListener() {

            @Override public void onShow() {
                if( rocketDialog.isShowing() ) {
                    rocketDialog.cancel();
                }
                updateDialog.show();
                startDownload();
            }

            @Override public void onHide() {
                if( rocketDialog.isShowing() ) {
                    rocketDialog.cancel();
                }
            }
        } );

        if( updateDialog == null ) {
            updateDialog = new MyUpdateDialog( this );
        }
        updateDialog.setOnUpdateListener( new MyUpdateDialog.OnUpdateListener() {
            // Installing closes the progress dialog and hands the downloaded APK to
            // DownloadManager along with the provider authority string.
            @Override public void onInstall() {
                updateDialog.cancel();
                downloadManager.installApk( "com.brirobex.live.provider" );
            }

            @Override public void onCancel() {
                // For a forced update (dialogType 1) cancel requests are ignored, so the progress
                // dialog stays up; for other types it closes if it is showing.
                if( dialogType != 1 ) {
                    if( updateDialog.isShowing() ) {
                        updateDialog.cancel();
                    }
                }
            }
        } );

        // Progress goes straight to the dialog, while file size, completion and failure are posted
        // as messages 3, 1 and 2 to messageHandler, which applies them on the thread that created
        // the activity.
        downloadManager.setDownloadListener( new DownloadManager.DownloadListener() {
            @Override public void onProgress( long progress ) {
                updateDialog.updateProgress( progress );
            }

            @Override public void onComplete() {
                Message message = Message.obtain();
                message.what = 1;
                messageHandler.sendMessage( message );
            }

            @Override public void onFileSize( long fileSize ) {
                Message message = Message.obtain();
                message.what = 3;
                message.obj = fileSize;
                messageHandler.sendMessage( message );
            }

            @Override public void onFailed() {
                Message message = Message.obtain();
                message.what = 2;
                messageHandler.sendMessage( message );
            }
        } );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the password row, Wi-Fi switch and logout button match the
        // current login state, for example after returning from another screen.
        refreshLoginViews();
    }

    @Override
    public void onTrigger() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        // Deletion runs on a new thread so the file walk does not block the UI; the external cache
        // is cleared only when DensityUtils reports the SD card as available.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                FileUtils.deleteDir( SettingActivity.this.getCacheDir() );
                if( DensityUtils.isSdCardAvailable() ) {
                    FileUtils.deleteDir( SettingActivity.this.getExternalCacheDir() );
                }
            }
        };
        t.start();
    }

    @Override
    public void onSuccess( int requestType, int requestId, Object data ) {
        super.onSuccess( requestType, requestId, data );

        // Only UpdateInfo responses are handled here; other response types are left to the base
        // class.
        if( data instanceof UpdateInfo ) {
            updateInfo = (UpdateInfo) data;
            // force is checked before needUpdate, so a response with both set counts as forced:
            // force=true and needUpdate=true give dialogType 1 and showForceUpdate.
            if( updateInfo.force ) {
                dialogType = 1;
                updateTitle = updateInfo.title;
                updateDescrip = updateInfo.descrip;
                showDialog( rocketDialog );
                rocketDialog.showForceUpdate( updateTitle, updateDescrip );
            } else if( updateInfo.needUpdate ) {
                dialogType = 2;
                showDialog( rocketDialog );
                updateTitle = updateInfo.title;
                updateDescrip = updateInfo.descrip;
                rocketDialog.showNormalUpdate( updateTitle, updateDescrip );
            } else {
                // With neither flag set, the progress dialog is reused for a latest-version notice
                // and dialogType keeps its old value.
                showDialog( updateDialog );
                updateDialog.showLatestVersion();
            }
        }
    }

    private void showDialog( Dialog dialog ) {
        // Dialogs are shown only while this window has focus, so a response that arrives while
        // focus is elsewhere shows nothing.
        if( hasWindowFocus() ) {
            if( dialog == null ) {
                if( dialog instanceof MyUpdateDialog ) {
                    dialog = new MyUpdateDialog( this );
                }
                if( dialog instanceof RocketDialog ) {
                    dialog = new RocketDialog( this );
                }
                if( dialog instanceof CleanCacheDialog ) {
                    dialog = new CleanCacheDialog( this );
                }
            }
            dialog.show();
        }
    }

    @Override
    public void onFailure( int errorCode, int requestType, int requestId, String message ) {
        super.onFailure( errorCode, requestType, requestId, message );
        // Only requests of type 4001 get the network-settings toast; other failures are left to
        // the base class.
        if( requestType == 4001 ) {
            com.brirobex.live.utils.ToastUtils.showToast( this, "请检查网络设置" );
        }

    }

    @OnClick( { R.id.ll_clean_cache, R.id.ll_set_editpwd, R.id.ll_update } )
    public void onClick( View view ) {
        switch( view.getId() ) {
            case R.id.ll_clean_cache:
                showDialog( cleanCacheDialog );
                break;

            case R.id.ll_set_editpwd:
                Router.openRegisterFind( this, 2 );
                break;

            case R.id.ll_update:
                checkUpdate();
                break;
        }
    }

    public void onLogout( View view ) {
        // Confirmation is asked only of a logged-in user; the dialog calls back into onLogout(),
        // which does the actual logout.
        if( UserPrefs.isLogin() ) {
            DialogUtils.showLogoutDialog( this, this );
        }
    }

    @Override
    public void onLogout() {

        // Both server calls are issued before UserPrefs.clearAll, so the requests are created
        // before the stored login data is cleared.
        updateApi.logout( activity, listener );
        LastTimeParam param = new LastTimeParam( this );
        UserApi.getInstance().updateLastVisitDate( this, param, listener );
        UserPrefs.clearAll();

        // Posts an empty string under the tag eb_login_success, so EventBus subscribers to that
        // tag learn that the login state changed.
        EventBus.getDefault().post( "", "eb_login_success" );
        finish();
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        // Saves the switch state as a Boolean; refreshLoginViews reads it back under the same key
        // for logged-in users.
        PrefsUtils.putValue( activity, wifiSwitchKey, Boolean.valueOf( isChecked ) );
    }

    private void checkUpdate() {
        // The request carries the fixed version string 0.4.0 and the tag_a string resource; the
        // reply arrives in onSuccess or onFailure.
        UpdateParam param =
                new UpdateParam( this, "0.4.0", getString( R.string.tag_a ) );
        UpdateApi.getInstance().checkUpdate( param, listener );
    }

    /**
     * Created while the activity is constructed, so it handles posted download events on that
     * thread: 1 finishes the download, 2 restores the update prompt and 3 sets the total file
     * size.
     */
    private Handler messageHandler = new Handler() {
        @Override public void handleMessage( Message msg ) {
            switch( msg.what ) {
                case 1:
                    updateDialog.onDownloadFinished();
                    break;
                case 2:
                    // After a failure the prompt matching dialogType is shown again with the saved
                    // title and description so the user can retry; with dialogType 0 only the
                    // progress dialog closes.
                    if( dialogType == 1 ) {
                        rocketDialog.show();
                        rocketDialog.showForceUpdate( updateTitle, updateDescrip );
                    } else if( dialogType == 2 ) {
                        rocketDialog.show();
                        rocketDialog.showNormalUpdate( updateTitle, updateDescrip );
                    }
                    updateDialog.cancel();
                    break;
                case 3:
                    // onFileSize boxed the size as a Long in msg.obj.
                    long progress = (Long) msg.obj;
                    updateDialog.setFileSize( progress );
                    break;
            }
        }
    };

    private void startDownload() {
        // Without write permission, a request with code 321 is made and the download carries on in
        // onRequestPermissionsResult; otherwise it starts here if the SD card is available, and a
        // toast is shown if it is not.
        if( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE )
                == PackageManager.PERMISSION_DENIED ) {
            ActivityCompat.requestPermissions( this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 321 );
        } else {
            if( DensityUtils.isSdCardAvailable() ) {
                updateDialog.showDownloading();
                downloadManager.download( updateInfo.url );
            } else {
                ToastUtils.show( getApplication(), getString( R.string.sdcard_not_availbal ) );
            }
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions,
            int[] grantResults ) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // Results are matched by permission name rather than by request code; a grant repeats
        // startDownload's SD card check and download, and a denial closes the progress dialog with
        // a toast.
        for( int i = 0; i < permissions.length; i++ ) {
            if( permissions[i].equals( Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
                if( grantResults[i] == PackageManager.PERMISSION_GRANTED ) {
                    if( DensityUtils.isSdCardAvailable() ) {
                        updateDialog.showDownloading();
                        downloadManager.download( updateInfo.url );
                    } else {
                        ToastUtils.show( getApplication(), getString( R.string.sdcard_not_availbal ) );
                    }
                } else if( grantResults[i] == PackageManager.PERMISSION_DENIED ) {
                    updateDialog.cancel();
                    ToastUtils.show( getApplication(),
                            getString( R.string.request_permission_failed ) );
                }
            }
        }
    }

    private void refreshLoginViews() {
        // Logged in: the password row and logout button are shown and the switch takes the saved
        // preference. Logged out: both are hidden and the switch is set off. In both states the
        // switch is disabled and scrolling is off.
        if( UserPrefs.isLogin() ) {
            mEditPwdLl.setVisibility( View.VISIBLE );
            mWifiTv.setTextColor( getResources().getColor( R.color.set_wifi_text ) );
            Boolean bool = PrefsUtils.getValue( activity, Boolean.class, wifiSwitchKey );
            mWifiSbtn.setChecked( bool.booleanValue() );
            mWifiSbtn.setScrollEnable( false );
            mWifiSbtn.setEnabled( false );
            mLogoutBtn.setVisibility( View.VISIBLE );
        } else {
            mEditPwdLl.setVisibility( View.GONE );
            mWifiTv.setTextColor( getResources().getColor( R.color.set_wifi_text ) );
            mWifiSbtn.setChecked( false );
            mWifiSbtn.setScrollEnable( false );
            mWifiSbtn.setEnabled( false );
            mLogoutBtn.setVisibility( View.GONE );
        }
    }

}
