/*
 * Runs a startup screen that checks external storage and moves resource data off the main thread.
 * A worker thread moves the old data folder, sd_path, into the app's own external files folder,
 * copies a few assets there, then opens DivineComedyMain. The worker reaches the UI only by
 * posting codes to handler: 3000 before the move, 2000 with a percentage, 4000 for low space,
 * SYS_ERROR_CODE for a fatal error and 1000 when done. Progress comes from the total and cur
 * fields. A SharedPreferences flag records a finished move, so later launches skip it.
 */
package com.belrevex.divinecomedy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.oasgames.android.mloctr2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

public class DivineComedyLogin extends Activity {

	private VideoView videoView;
	private Timer timer;
	private LinearLayout main_linear_view;
	public String sPackageName;
	public String sd_path = "";
	int currpoint = 0;
	/**
	 * Number of regular files under sd_path, counted by getFolderNum just before the move. It is
	 * the divisor for every progress percentage.
	 */
	private double total = 0;
	/**
	 * Files copied so far. copyFolder increments it once per file across every recursion level.
	 */
	private double cur = 0;
	/**
	 * Set in onCreate before the worker starts. The handler's toast and the download helpers use
	 * it as their Context.
	 */
	public static DivineComedyLogin myContext;
	
	private final int SYS_ERROR_CODE = 105;
	
	 ProgressDialog dialog=null;
	  /**
	   * Built as a field while the activity is constructed on the main thread, so it binds to the
	   * main looper. handleMessage therefore runs on the UI thread even when the copy thread sends
	   * the message.
	   */
	  public Handler handler=new Handler(){
		  @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0 :
			    show_video();
			    break;
			// Posted when getExternalFilesDir returns null. The button finishes the activity and
			// then ends the whole process, so the app never reaches the main activity.
			case SYS_ERROR_CODE:
				{
					AlertDialog.Builder builder = new AlertDialog.Builder( DivineComedyLogin.this );
					builder.setMessage( getString(R.string.android_file_os_error) );
					builder.setTitle( getString(R.string.tc_login_tip02) );
					builder.setPositiveButton(getString(R.string.tc_login_tip03), new DialogInterface.OnClickListener() 
											{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							dialog.dismiss();
							DivineComedyLogin.this.finish();
							System.exit(0);
						}
					});
					builder.create().show();
				}
				break;
			// Always the last message of a copy run that does not return early, whether or not the
			// move succeeded.
			case 1000 : 
				if(dialog!=null&&dialog.isShowing())
				{
					dialog.setProgress(100);
					dialog.dismiss();
				}
				start_main_activity();
				break;
			// Sent once per copied file with the running percentage, and once more with 100 after
			// copyFolder returns.
			case 2000 :
				if(dialog!=null&&dialog.isShowing())
				{	
					dialog.setProgress((Integer)msg.obj);
					dialog.dismiss();
				}
				break;
			case 3000 :
				// Calls the activity's int overload of showDialog with id 0, not the five-argument
				// showDialog in this class.
				showDialog(0);
				break;
			case 4000 : 
				Toast.makeText(myContext, myContext.getString(R.string.tc_login_tip08), Toast.LENGTH_SHORT).show();
				break;
			default :
					
			    break;
			}
		}
	  };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called by hand with the launch intent; it only reads the extras.
		onNewIntent(getIntent());
		myContext = this; 
		String flag = Environment.getExternalStorageState();
		// Without mounted storage the activity shows the dialog and finishes on its button. No
		// copy starts and the main activity is not opened.
		if (!flag.equals(Environment.MEDIA_MOUNTED)) {
			AlertDialog.Builder builder = new AlertDialog.Builder( DivineComedyLogin.this );
			builder.setMessage( getString(R.string.tc_login_tip01) );
			builder.setTitle( getString(R.string.tc_login_tip02) );
			builder.setPositiveButton(getString(R.string.tc_login_tip03), new DialogInterface.OnClickListener() 
									{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					DivineComedyLogin.this.finish();
				}
			});
			builder.create().show();
		} else {
			// The warning is only a toast. Startup continues whatever getAvailableSize returns.
			if(ZipUtil.getAvailableSize() < 800){
				Toast.makeText(myContext, myContext.getString(R.string.tc_login_tip09), Toast.LENGTH_SHORT).show();
			}
			sPackageName = getApplicationInfo().packageName;
			// Same folder as sd_path below. Once mkdirs succeeds here, sd_Path_File.exists() in
			// copy_resource is true, so the move there depends mainly on free space.
			String sFileDirectory = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + sPackageName
					+ File.separator + "data" + File.separator;
			System.out.println("sFileDirectory==" + sFileDirectory);
			File f = new File(sFileDirectory);
			if (!f.exists()) {
				f.mkdirs();
			}
			Uri uri = getIntent().getData();
			if (uri != null) {
				String scheme = uri.getScheme();
				String host = uri.getHost();
				String adxid = uri.getQueryParameter("ADXID");
				if (adxid != null && adxid.length() > 0) {

				}
			}
			// Must be set before copy_resource, because the worker reads it. With package pkg it
			// is <external root>/pkg/data/.
			sd_path = Environment.getExternalStorageDirectory().getAbsolutePath()
			        + File.separator + getApplicationInfo().packageName + File.separator + "data" + File.separator;
			copy_resource();
		}
	}

	/**
	 * The asset is written only when the target file is absent, so an existing copy is never
	 * refreshed. Errors are only printed; a partly written file is removed, to be written again
	 * on the next run.
	 */
	private void copy_resource_to_sd(String path, String FileName) {
		File file = new File(path + FileName);
		boolean exists = file.exists();
		try {
			if (!exists) {
				try (FileOutputStream fos = new FileOutputStream(file);
						InputStream is = getAssets().open(FileName)) {
					byte[] buffer = new byte[20480];
					int count = 0;
					while ((count = is.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
					}
					fos.flush();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
	}
	
	/**
	 * Counts regular files recursively; directories themselves add nothing. A missing path gives
	 * 0. If the path is a plain file, list() returns null, and the exception is caught, so the
	 * result is 0. Example: data/ holding a.db and BGM/ with two mp3 files gives 3.
	 */
	public  long getFolderNum(String path_des) {
		long ret = 0;
		try {
			File file_des = new File(path_des);
			if (!file_des.exists()) {
				ret = 0;
			} else {
				String[] file = file_des.list();
				File temp = null;
				int leng = file.length;
				for (int i = 0; i < leng; i++) {
					if (path_des.endsWith(File.separator)) {
						temp = new File(path_des + file[i]);
					} else {
						temp = new File(path_des + File.separator + file[i]);
					}
					if (temp.isFile()) {
						ret++;
					} else if (temp.isDirectory()) {
						// The recursion uses the absolute path, so the separator check above
						// applies again at each level.
						ret = ret + getFolderNum(temp.getAbsolutePath());
					}
				}
			}
		} catch (Exception e) {
			System.out.println("复制整个文件夹内容操作出错");
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Recursively copies path_src into path_des and posts one progress message per file. total
	 * must already be set before the first call. Returns false if any file or folder failed to copy.
	 */
	public  boolean copyFolder(String path_src, String path_des) {
		boolean copied = true;
		try {
			File file_src = new File(path_src);
			if (file_src.exists()) {
				File file_des = new File(path_des);
				if (!file_des.exists()) {
					file_des.mkdirs();
				}
				String[] file = file_src.list();
				File temp = null;
				for (int i = 0; i < file.length; i++) {
					if (path_src.endsWith(File.separator)) {
						temp = new File(path_src + file[i]);
					} else {
						temp = new File(path_src + File.separator + file[i]);
					}
					if (temp.isFile()) {
						try (FileInputStream input = new FileInputStream(temp);
								FileOutputStream output = new FileOutputStream(path_des
									+ "/" + temp.getName())) {
							byte[] b = new byte[1024 * 5];
							int len;
							while ((len = input.read(b)) != -1) {
								output.write(b, 0, len);
							}
							// The count rises only after a file's bytes are fully written, so a
							// file that fails mid-copy does not add to progress.
							cur++;
							// Double division, then truncation. Example: cur 3 of total 8 gives
							// 3/8*100 = 37.5, sent as 37.
							int rate = (int) (cur / total * 100);
							Message msg = new Message();
							msg.what = 2000;
							msg.obj = rate;
							handler.sendMessage(msg);
							output.flush();
						}
					}
					if (temp.isDirectory()) {
						// With &=, one failed subfolder makes the whole result false, while the
						// loop still copies the remaining entries.
						copied &= copyFolder(path_src + "/" + file[i], path_des + "/"
								+ file[i]);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("复制整个文件夹内容操作出错");
			e.printStackTrace();
			// An exception here ends the loop for this folder, so any later entries at this level
			// are not copied.
			copied = false;
		}
		return copied;
	}

	
	/**
	 * Does all file work on a new thread so onCreate returns at once. Each screen change is posted
	 * through handler.
	 */
	private void copy_resource()
	{
		Thread task;
	    task = new Thread(new Runnable()
		 {
		     public void run() 
		     {
					String new_path = null;
					File sd_Path_File = new File(sd_path);
					SharedPreferences settings;
					SharedPreferences.Editor editor;

					String flag = Environment.getExternalStorageState();
					
					if (flag.equals(Environment.MEDIA_MOUNTED) ) {
						// With little space and the old folder present, the whole <external
						// root>/<package>/ folder is deleted, including sd_path. The move below is
						// then skipped, and the data is rebuilt from assets only.
						if(ZipUtil.getAvailableSize() < 800 && sd_Path_File.exists()){
							handler.sendEmptyMessage(4000);
							MainJniHelper.deleteOldRecourceFolder(DivineComedyLogin.this); //删除旧的资源文件
						}
						
						Log.d("cxl"," ===Environment.getExternalStorageDirectory()==" + Environment.getExternalStorageDirectory().getAbsolutePath());
						// Returns null when shared storage is unavailable. The thread then posts
						// the error code and stops without sending 1000.
						File file_dir = DivineComedyLogin.this.getExternalFilesDir(null);
						if(file_dir == null){
							Log.e("cxl","getExternalFilesDir(null) === " + file_dir);
							handler.sendEmptyMessage(SYS_ERROR_CODE);
							return;
						}else{
							// Example: with files dir /storage/.../files this gives
							// /storage/.../files/data/, the destination of the move.
							new_path = file_dir.getAbsolutePath() + File.separator + "data" + File.separator;
							Log.d("cxl","getExternalFilesDir(null) ===" + file_dir.getAbsolutePath());
						}
					
						// Needs both the old folder and more than 800 units of space. At exactly
						// 800, neither the deletion above nor this move runs.
						if( sd_Path_File.exists() && ZipUtil.getAvailableSize() > 800 ){
							settings = getSharedPreferences("dc_login", Context.MODE_PRIVATE);
							editor = settings.edit();
							// The flag is set only after copyFolder returns, and only when it copied
							// everything. An interrupted or failed run therefore repeats the whole
							// copy, first wiping the partly filled new_path.
							if (!settings.getBoolean("is_rescouce_copy_end", false)) {
								File data_file = new File(new_path);
								if(data_file.exists()){
									MainJniHelper.deleteFile(data_file);
								}
									
								// Sent before counting, so the screen reacts before the possibly
								// long getFolderNum walk.
								handler.sendEmptyMessage(3000);
								// Must be assigned before copyFolder, since each progress message
								// divides cur by it.
								total = getFolderNum(sd_path);
								boolean copied = copyFolder(sd_path, new_path);
								
								Message msg = new Message();
								msg.what = 2000;
								msg.obj = 100;
								handler.sendMessage(msg);
								editor.putBoolean("is_rescouce_copy_end", copied);
								editor.commit();
							}
							// The old folder is removed whenever the flag is set, also when an earlier
							// run set it, so leftovers from that run are cleaned up too. After a failed
							// copy it stays, to be copied again on the next run.
							if (settings.getBoolean("is_rescouce_copy_end", false)) {
								MainJniHelper.deleteOldRecourceFolder(DivineComedyLogin.this); //删除旧的资源文件
							}
						} 
					} else {
						// When storage is no longer mounted, the assets are written straight into
						// the old folder.
						new_path = sd_path;
					}
					
					File new_file = new File(new_path);
					if (!new_file.exists()) {
						// mkdir creates only the last level. Here the parent is either
						// getExternalFilesDir or the folder made in onCreate.
						new_file.mkdir();
					}

					// Both files are written only if absent, so an existing copy is kept as is.
					copy_resource_to_sd(new_path, "MSYH_Turkish.hlf");
					copy_resource_to_sd(new_path, "sq_tr.db");
					File bgmFolder = new File(new_path + "BGM");
					if (!bgmFolder.exists()) {
						System.out.println("文件不存在");
						if (new File(new_path + "BGM/601.mp3").exists()
								&& new File(new_path + "BGM/farm.mp3").exists()
								&& new File(new_path + "BGM/BGM000.mp3").exists()
								&& new File(new_path + "BGM/boss.mp3").exists()
								&& new File(new_path + "BGM/innercity.mp3").exists()) {

						} else {
							// Copies the BGM asset tree recursively into new_path/BGM, overwriting
							// any files already there.
							CopyAssets("BGM", new_path + "BGM");
							System.out.println("文件拷贝成功");
						}
					}
					// Posted on every path except the early return above, so the main activity
					// opens even if parts of the copy failed.
					handler.sendEmptyMessage(1000);
		     }
		 }
	 	);
	    
	    task.start();
	}
	
	/**
	 * Mirrors an asset folder onto disk, with an empty assetDir meaning the asset root. A failed
	 * listing returns silently. An error on one entry is printed, and the loop goes on to the next
	 * entry.
	 */
	private void CopyAssets(String assetDir, String dir)  
    {  
        String[] files = null;
        try 
        {  
            files = getResources().getAssets().list(assetDir);  
        } catch (IOException e1) 
        {  
            return;  
        }  
        File mWorkingPath = new File(dir);  
        // if this directory does not exists, make one.  
        if (!mWorkingPath.exists()) 
        {  
            if (!mWorkingPath.mkdirs())  
            {  
                  
            }  
        }  
      
        for(int i = 0; i < files.length; i++) 
        {  
            try 
            {  
                String fileName = files[i];  
                // names containing '.' are treated as files, the rest as folders.  
                if(fileName.contains(".")) 
                {  
                    File outFile = new File(mWorkingPath, fileName);  
                    if (outFile.exists()) 
                    {  
                        // Existing files are removed first, so every run rewrites all files from
                        // the assets.
                        outFile.delete();  
                    }  
                    InputStream in = null;  
                    if (0 != assetDir.length())  
                        {in = getAssets().open(assetDir+"/"+fileName);}  
                    else  
                        {in = getAssets().open(fileName);}  
                    OutputStream out = new FileOutputStream(outFile);  
                    try
                    {
                        // Transfer bytes from in to out  
                        byte[] buf = new byte[1024];  
                        int len;  
                        while ((len = in.read(buf)) > 0)  
                        {  
                            out.write(buf, 0, len);  
                        }  
                    }
                    finally
                    {
                        out.close();
                        in.close();
                    }
                } 
                else 
                {  
                    if (0 == assetDir.length())  
                        {CopyAssets(fileName , new File(mWorkingPath, fileName).getPath());}  
                    else                     
                        {CopyAssets(assetDir + "/" + fileName , new File(mWorkingPath, fileName).getPath());}  
                }  
            }  
            catch (Exception ex)  
            {  
                ex.printStackTrace();  
            }  
        }  
    }
 
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == event.ACTION_DOWN) {

		}
		return super.onTouchEvent(event);
	}

	/**
	 * finish() removes this screen, so Back from the main activity does not return here. Both
	 * message 1000 and the end of the video lead here.
	 */
	private void start_main_activity()
	{
	    System.out.println("start_main_activity11");
		Intent intent = new Intent(this, DivineComedyMain.class);
		startActivity(intent);
		finish();
	}
	
	public void onNewIntent(Intent intent) {
		Bundle b = intent.getExtras();
	}

	public void onResume() {
		super.onResume();
	};

	protected void onPause() {
		super.onPause();
	};

	protected void onRestart() {
		super.onRestart();
	};

	private void show_video() {
		// Reads movie.mp4 from the BGM folder under the old package data path, not from the
		// migrated folder.
		Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getAbsolutePath()
		        + File.separator + getApplicationInfo().packageName + File.separator + "data" + File.separator + "BGM/movie.mp4");
		videoView = new VideoView(this);
		MediaController mc = new MediaController(this);
		mc.setVisibility(View.INVISIBLE);
		mc.setBackgroundColor(Color.TRANSPARENT);
		videoView.setMediaController(mc);
		videoView.setVideoURI(uri);
		videoView.start();
		videoView.requestFocus();
		// main_linear_view must already hold a layout, or this line throws.
		main_linear_view.addView(videoView);
		videoView
			.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					start_main_activity();
			}
		});
	}
	
	/**
	 * The positive button starts the data download from url. The negative button finishes the
	 * activity and exits the process.
	 */
	private void showDialog(Context mcontext,String titles,String mess, final String url,final int type) {
		Dialog alertDialog = new AlertDialog.Builder(this).setTitle(titles).setMessage(mess)
				.setPositiveButton(getString(R.string.tc_login_tip06), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) 
					{
					   downloadData(url);
					}
				}).setNegativeButton(getString(R.string.tc_login_tip07), new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int which) 
							{
								finish();
								System.exit(0);
					        }
						}).create();
     alertDialog.show();
 }

	@Override
	protected void onDestroy() {
		System.out.println("login_ondestroy");
		super.onDestroy();
	}
	
	private void downloadData(String url){
		// The zip goes to <external root>/<package>/divineComedy_data.zip, next to the old data
		// folder. handler is passed so the downloader can post to this screen.
		DownloadApk.getDownLoader(handler, myContext).showDownload(url, Environment.getExternalStorageDirectory().getAbsolutePath()
		                         + File.separator + sPackageName + File.separator + "divineComedy_data.zip", 0);
	}
	
	@SuppressWarnings("unused")
	private void downloadAPK(String url){
		DownloadApk.getDownLoader(handler, myContext).showDownload(url, Environment.getExternalStorageDirectory().getAbsolutePath()
								 + File.separator + sPackageName + File.separator + "divineComedy.apk", 1);
	}
}
