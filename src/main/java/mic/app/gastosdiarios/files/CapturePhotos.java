/*
 * Manages up to three photos attached to a record: taking them with the camera or choosing them
 * from the gallery or system photo picker, showing them in three thumbnails and a zoomable dialog,
 * and finally moving them into the pictures folder. New photos first go to the app's temporary
 * folder and are tracked in the shared photos list. saveTempPhotos later moves them out of it. The
 * camera and gallery entry points check, in this order, the license (a rewarded ad can stand in
 * for it), the three-photo limit and the runtime permission before any intent is launched.
 * setPhotoViews must run before any method that touches the thumbnails.
 */
package mic.app.gastosdiarios.files;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.models.ModelPhoto;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

public class CapturePhotos {

    private static final String TAG = "CAPTURE_PHOTOS";
    /**
     * The request codes are passed to startActivityForResult and requestPermissions in activity
     * mode, and REQUEST_CAMERA, REQUEST_GALLERY and REQUEST_PHOTO_PICKER also tell handleRequest
     * and the permission dialog which action to resume.
     */
    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_GALLERY = 1002;
    public static final int REQUEST_PERMISSION_CAMERA = 1003;
    public static final int REQUEST_PERMISSION_GALLERY = 1004;
    public static final int REQUEST_PHOTO_PICKER = 1005;
    private final Context context;
    private final Activity activity;
    /**
     * Stays null when built from an activity, and every launch method checks it to choose between
     * the registered launchers (fragment) and the activity's startActivityForResult or
     * requestPermissions.
     */
    private Fragment fragment;
    private final CustomDialog customDialog;
    private final FileManager fileManager;
    private final Functions functions;
    private final MediaStoreManager mediaStoreManager;
    private final PurchaseManager purchaseManager;
    /**
     * Order matters: index 0 to 2 map to imageView01 to imageView03 and to the indexes passed to
     * showDialogPhoto.
     */
    private List<ModelPhoto> photos;
    /**
     * Set by dispatchIntentCamera before the camera starts and read by savePhotoFromCamera when it
     * returns, so the two calls must happen in that order on the same instance.
     */
    private File fileFromCamera;
    private LinearLayout layoutPhotos;
    private ImageView imageView01;
    private ImageView imageView02;
    private ImageView imageView03;
    private ActivityResultLauncher<Intent> requestPhotoFromCamera;
    private ActivityResultLauncher<Intent> requestPhotoFromGallery;
    private ActivityResultLauncher<PickVisualMediaRequest> requestPhotoPicker;
    private ActivityResultLauncher<String> requestPermissionCamera;
    private ActivityResultLauncher<String> requestPermissionGallery;
    /**
     * Index into the angle list of the open photo dialog, from 0 to 3, not a number of degrees.
     */
    private int rotate = 0;
    /**
     * Set by handleRequest after a watched ad. It is cleared only when showPhotoPicker uses it.
     */
    private boolean rewardGranted = false;

    // --- activity constructor
    public CapturePhotos(Context context, AppCompatActivity activity) {
        this.photos = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.customDialog = new CustomDialog(context);
        this.fileManager = new FileManager(context);
        this.functions = new Functions(context);
        this.mediaStoreManager = new MediaStoreManager(context);
        this.purchaseManager = new PurchaseManager(context);
        // registerForActivityResult has to be called before the caller reaches the STARTED state,
        // so this object must be built while the activity or fragment is still being created.
        setActivityResultHandlers(activity);
    }

    // --- fragment constructor
    public CapturePhotos(Context context, Fragment fragment) {
        this.photos = new ArrayList<>();
        // The context must itself be the fragment's activity, or this cast throws
        // ClassCastException.
        this.activity = (Activity) context;
        this.fragment = fragment;
        this.context = context;
        this.customDialog = new CustomDialog(context);
        this.fileManager = new FileManager(context);
        this.functions = new Functions(context);
        this.mediaStoreManager = new MediaStoreManager(context);
        this.purchaseManager = new PurchaseManager(context);
        setActivityResultHandlers(fragment);
    }

    public void setPhotos(List<ModelPhoto> photos) {
        // The list is kept by reference, so later add, remove and clear calls change the caller's
        // list too. It must be modifiable, or adding a photo will throw.
        this.photos = photos;
    }

    // --- remove images path in list and views
    public void clearPhotos() {
        // Needs setPhotoViews to have run first, because the layout and image views are still null
        // before that.
        photos.clear();
        layoutPhotos.setVisibility(View.GONE);
        List<ImageView> views = Arrays.asList(imageView01, imageView02, imageView03);
        clear(views);
    }

    // --- empty ImageView's
    private void clear(List<ImageView> views) {
        for (ImageView iv : views) {
            // Resource id 0 sets no drawable, so the view is emptied. The scale type is set back
            // to CENTER_CROP in case a view was changed elsewhere.
            iv.setImageResource(0);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    // --- save the files from temporary folder to pictures folder
    public void saveTempPhotos() {
        Log.i(TAG, "saveTempPhotos()");
        // The name alone links the temporary file to its destination, because the source is always
        // looked up in the temporary folder under that name.
        for (ModelPhoto modelPhoto : photos) {
            String name = modelPhoto.getName();
            File fileTo = new File(fileManager.getFolderPictures(), name);
            // A photo already in the pictures folder, such as one loaded with an existing record,
            // is skipped so it is not copied again.
            if (!fileTo.exists()) {
                File fileFrom = getTempJPG(name);
                // Android Q (API 29) and later go through a MediaStore insert with a relative
                // path. Older versions copy the file directly and then register it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? saveOnPicturesFolder(fileFrom, name)
                        : copyToPicturesFolder(fileFrom, fileTo)) {
                    Log.i(TAG, "file saved successfully: " + name + "!");
                } else {
                    Log.i(TAG, "file could not be saved: " + name + "!");
                }
            } else {
                Log.i(TAG, "file: " + name +
                        " already exist in app folder, is not necessary to copy!");
            }
        }
    }

    // --- file from api version less than API 29
    private boolean copyToPicturesFolder(File fileFrom, File fileTo) {
        // The temporary file is deleted as soon as the copy works, before the MediaStore insert
        // runs. The returned value therefore reflects only the insert.
        if (mediaStoreManager.copyFile(fileFrom, fileTo)) {
            fileFrom.delete();
            return mediaStoreManager.insert(fileTo);
        } else {
            String message = context.getString(R.string.message_drive_09) + "\n" + fileFrom.getAbsolutePath();
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            Log.e(TAG, "Can't copy file: " + fileFrom.getAbsolutePath());
            return false;
        }
    }

    // --- file from api version equal or greater than API 29
    private boolean saveOnPicturesFolder(File fileOrigin, String fileName) {
        Log.i(TAG, "saveOnPicturesFolder()");
        if (fileOrigin.exists()) {
            // The relative path gets a trailing slash here, and the same string plus the name is
            // shown in the toast, so a failure reports the full target path.
            String relativePath = fileManager.getPathFolderPictures() + "/";
            Log.i(TAG, "try to insert: " + relativePath + fileName);
            if (mediaStoreManager.insert(fileOrigin, relativePath, fileName)) {
                // The temporary source is removed only after a successful insert. On failure it
                // stays in the temporary folder and true is never returned.
                fileOrigin.delete();
                return true;
            } else {
                showToast(context.getString(R.string.message_attention_21) + "\n"
                        + relativePath + fileName);
            }
        } else {
            showToast(context.getString(R.string.message_attention_13) + "\n"
                    + fileOrigin.getAbsolutePath());
        }
        return false;
    }

    // --- get the names of the current photos as a single string
    public String getPhotoNames() {
        Log.i(TAG, "getPhotoNames()");
        ArrayList<String>names = new ArrayList<>();
        for (ModelPhoto modelPhoto : photos) {
            names.add(modelPhoto.getName());
        }
        // Joining the names into one string is left entirely to Functions.listToString.
        return functions.listToString(names);
    }

    // --- execute intent for take a photo and save on the provider destination
    public void dispatchIntentCamera() {
        Log.i(TAG, "dispatchIntentCamera()");
        if (activity != null) {
            // Installs a VmPolicy built with no detections, which replaces whatever VM policy the
            // process had before the intent is sent.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Intent intentTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app on the device handles ACTION_IMAGE_CAPTURE.
            // In that case no file is reserved and only a toast is shown.
            if (intentTakePhoto.resolveActivity(context.getPackageManager()) != null) {
                fileFromCamera = new File(fileManager.getFolderTemporary(), createTimeStamp());
                // The camera app writes to a content URI from this FileProvider authority, not to
                // a raw file path. The file is still remembered in fileFromCamera so
                // savePhotoFromCamera can rebuild a file URI.
                Uri photoURI = FileProvider.getUriForFile(context,
                        "mic.app.gastosdiarios.provider",
                        fileFromCamera);
                Log.i(TAG, "Uri: " + photoURI);
                intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                if (fragment != null) {
                    requestPhotoFromCamera.launch(intentTakePhoto);
                } else {
                    // On this path the result goes to the hosting activity's onActivityResult with
                    // REQUEST_CAMERA, not to the requestPhotoFromCamera callback.
                    activity.startActivityForResult(intentTakePhoto, REQUEST_CAMERA);
                }
            } else {
                showToast("intentTakePhoto.resolveActivity(context.getPackageManager()) == null");
            }
        } else {
            showToast("activity is null");
        }
    }

    // --- load photo from device
    private void load(ModelPhoto modelPhoto, ImageView iv) {
        Bitmap bitmap = null;
        // Gallery photos are read back through their stored URI. Other photos are located by name
        // on disk.
        if (modelPhoto.isFromGallery()) {
            if (modelPhoto.getUri() != null) {
                Log.i(TAG, "uri: " + modelPhoto.getUri());
                bitmap = mediaStoreManager.getBitmap(modelPhoto.getUri());
            }
        } else {
            if (modelPhoto.getName() != null) {
                File path01 = getTempJPG(modelPhoto.getName());
                File path02 = new File(fileManager.getFolderPictures(), modelPhoto.getName());
                // The temporary copy wins over the pictures folder, so a photo that is not saved
                // yet still shows. If neither file exists, the not-found image is used.
                if (path01.exists()) {
                    bitmap = mediaStoreManager.getBitmap(Uri.fromFile(path01));
                    Log.i(TAG, "path: " + path01.getPath());
                } else if (path02.exists()) {
                    bitmap = mediaStoreManager.getBitmap(Uri.fromFile(path02));
                    Log.i(TAG, "path: " + path02.getPath());
                } else {
                    Log.i(TAG, "Not found: " + path01.getPath());
                    Log.i(TAG, "Not found: " + path02.getPath());
                }
            }
        }
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            iv.setImageResource(R.drawable.image_not_found);
        }
    }

    // --- load from app temporary folder to display on views
    public void loadPhotos() {
        Log.i(TAG, "loadPhotos()");
        // Each of the three views is hidden first, and only shown if a photo exists at its
        // position. For example, with two photos views 0 and 1 become visible and view 2 stays
        // gone; with four photos only the first three appear.
        List<ImageView> views = Arrays.asList(imageView01, imageView02, imageView03);
        clear(views);
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(View.GONE);
            if (photos.size() >= (i + 1)) {
                load(photos.get(i), views.get(i));
                views.get(i).setVisibility(View.VISIBLE);
            }
        }
        // The whole strip is hidden when the list is empty, so an empty box is never shown.
        if (photos.isEmpty()) {
            layoutPhotos.setVisibility(View.GONE);
        } else {
            layoutPhotos.setVisibility(View.VISIBLE);
        }
    }

    // --- execute intent for select image from gallery
    public void dispatchIntentGallery() {
        Log.i(TAG, "dispatchIntentGallery()");
        if (activity != null) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // ACTION_PICK on the external images URI lists images only. In activity mode it is
            // wrapped in a chooser titled with the choose_option string, while the fragment
            // launcher sends the bare intent.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            String category = context.getString(R.string.choose_option);
            if (fragment != null) {
                requestPhotoFromGallery.launch(intent);
            } else {
                activity.startActivityForResult(Intent.createChooser(intent, category), REQUEST_GALLERY);
            }
        }
    }

    // --- returns the file with the given name in the app temporary folder
    private File getTempJPG(String fileName) {
        return new File(fileManager.getFolderTemporary(), fileName);
    }

    private String createTimeStamp() {
        // The name has the pattern yyyyMMdd_HHmmss followed by .jpg, so it is unique only to the
        // second. The camera and gallery paths both use it for new temporary files.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return date + ".jpg";
    }

    // --- configure the names of views from list
    public void setPhotoViews(View view) {
        imageView01 = view.findViewById(R.id.imageView01);
        imageView02 = view.findViewById(R.id.imageView02);
        imageView03 = view.findViewById(R.id.imageView03);
        layoutPhotos = view.findViewById(R.id.layoutPhotos);
        // Each thumbnail opens the dialog for its fixed position. A click on a position with no
        // photo falls through the index check in showDialogPhoto and does nothing.
        imageView01.setOnClickListener(v -> showDialogPhoto(0));
        imageView02.setOnClickListener(v -> showDialogPhoto(1));
        imageView03.setOnClickListener(v -> showDialogPhoto(2));
    }

    // --- capture the data returned by the camera and gallery
    private void setActivityResultHandlers(Object caller) {
        // The caller must be an activity or fragment that implements ActivityResultCaller, or this
        // cast throws ClassCastException.
        ActivityResultCaller resultCaller = (ActivityResultCaller) caller;
        requestPermissionCamera = resultCaller.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        dispatchIntentCamera();
                    } else {
                        // A refused permission opens an explanation dialog keyed by the action's
                        // request code rather than by the permission request code.
                        customDialog.showDialogPermission(REQUEST_CAMERA);
                    }
                }
        );
        requestPhotoFromCamera = resultCaller.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        savePhotoFromCamera();
                    } else {
                        showToast("result.getResultCode(): " + result.getResultCode());
                    }
                });
        requestPermissionGallery = resultCaller.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        dispatchIntentGallery();
                    } else {
                        customDialog.showDialogPermission(REQUEST_GALLERY);
                    }
                }
        );
        requestPhotoFromGallery = resultCaller.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick, or one with no data, is ignored without any message.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        savePhotoFromGallery(result.getData().getData());
                    }
                });
        requestPhotoPicker = resultCaller.registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    if (uri != null) {
                        Log.i(TAG, "Selected URI: " + uri);
                        savePhotoFromGallery(uri);
                    } else {
                        Log.i(TAG, "User not selected any file.");
                    }
                }
        );
    }

    public void showDialogPhoto(int index) {
        // Out-of-range indexes do nothing, which covers clicks on thumbnails with no photo behind
        // them.
        if (index >= 0 && index < photos.size()) {
            String fileName = photos.get(index).getName();
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_view_photo, true);
            customDialog.setTextDialog(R.id.textFileName).setText(fileName);
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            View currentView = window.getDecorView().findViewById(android.R.id.content);
            Theme theme = new Theme(context, currentView);
            ImageButton iBRotate = dialog.findViewById(R.id.imageRotate);
            theme.changeDrawableColor(iBRotate, theme.getTextColor());
            List<Integer> angles = new ArrayList<>(Arrays.asList(0, 90, 180, -90));
            final PhotoView photoView = dialog.findViewById(R.id.photoView);
            View tvDelete = customDialog.setButtonDialog(R.id.buttonDelete);
            View tvClose = customDialog.setButtonDialog(R.id.buttonClose);
            // Reset for every dialog so it always opens at 0 degrees.
            rotate = 0;
            // --- cycle through the rotation angles
            iBRotate.setOnClickListener(v -> {
                // Steps 0, 1, 2, 3 and then back to 0, giving 0, 90, 180 and -90 degrees. Four
                // presses return the image to its starting angle.
                if (rotate >= 3) {
                    rotate = 0;
                } else {
                    rotate++;
                }
                Log.i(TAG, "rotate: " + rotate);
                photoView.setRotationTo(angles.get(rotate));
            });
            photoView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself, so the bitmap is loaded only once, just
                            // before the PhotoView's first draw. Returning false cancels that one
                            // drawing pass.
                            ViewTreeObserver obs = photoView.getViewTreeObserver();
                            if (obs.isAlive()) {
                                obs.removeOnPreDrawListener(this);
                            }
                            load(photos.get(index), photoView);
                            return false;
                        }
                    });
            tvDelete.setOnClickListener(v -> {
                // Only the temporary file is deleted. A copy already in the pictures folder is
                // untouched. loadPhotos then moves the remaining photos forward one view.
                deleteTempImage(index);
                loadPhotos();
                dialog.dismiss();
            });
            tvClose.setOnClickListener(v -> dialog.dismiss());
        }
    }

    // --- save the photo from intent camera when requestPhotoFromCamera return
    public void savePhotoFromCamera() {
        Log.i(TAG, "attendImageFromCamera()");
        try {
            // If no camera file is pending, building the URI fails with a RuntimeException, which
            // is caught and shown as a toast.
            Uri uri = Uri.fromFile(fileFromCamera);
            photos.add(new ModelPhoto(fileFromCamera.getName(), uri));
            // Cleared so a repeated result cannot add the same file twice.
            fileFromCamera = null;
            loadPhotos();
        } catch (RuntimeException e) {
            showToast("attendImageFromCamera() " + e.getMessage());
        }
    }

    // --- copy image from gallery to app folder temporary
    public void savePhotoFromGallery(Uri uri) {
        Log.i(TAG, "savePhotoFromGallery()");
        if (uri != null) {
            try {
                // The picked image is copied into the temporary folder under a new timestamp name.
                // After that it is handled like a camera photo, including being moved by
                // saveTempPhotos.
                String name = createTimeStamp();
                File fileTo = getTempJPG(name);
                if (mediaStoreManager.copyUriToFile(uri, fileTo)) {
                    Log.i(TAG, "file copied successfully: " + fileTo.getName());
                    photos.add(new ModelPhoto(name, Uri.fromFile(fileTo)));
                } else {
                    showToast(context.getString(R.string.message_attention_21) + "\n" + fileTo);
                }
            } catch (RuntimeException e) {
                showToast("savePhotoFromGallery() " + e.getMessage());
            }
            // The thumbnails are refreshed whether the copy worked or not.
            loadPhotos();
        } else {
            showToast("savePhotoFromGallery() uri is null");
            loadPhotos();
        }
    }

    private void requestCameraPermissions() {
        if (activity != null) {
            if (fragment != null) {
                requestPermissionCamera.launch(Manifest.permission.CAMERA);
            } else {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            }
        }
    }

    private void requestGalleryPermission() {
        if (fragment != null) {
            requestPermissionGallery.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_GALLERY);
        }
    }

    private boolean hasPermission(String permission) {
        // Checked against the activity, so it needs a non-null activity even though only the
        // camera path tests for that.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasCamera() {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public void takePhotoFromCamera() {
        Log.i(TAG, "takePhotoFromCamera()");
        // The checks run in order: camera hardware, then license, then the three-photo limit, then
        // permission. A device without a camera never sees the license dialog.
        if (!hasCamera()) {
            customDialog.showDialog(R.string.message_information_15, "", R.layout.dialog_information);
        } else {
            if (!purchaseManager.isLicensed()) {
                showDialogLicenseRequired(REQUEST_CAMERA);
            } else {
                if (photos.size() >= 3) {
                    customDialog.showDialog(R.string.message_information_16, "", R.layout.dialog_information);
                } else {
                    verifyCameraPermissions();
                }
            }
        }
    }

    public void takePhotoFromGallery() {
        Log.i(TAG, "takePhotoFromGallery()");
        if (!purchaseManager.isLicensed()) {
            showDialogLicenseRequired(REQUEST_GALLERY);
        } else {
            if (photos.size() >= 3) {
                customDialog.showDialog(R.string.message_information_16, "", R.layout.dialog_information);
            } else {
                verifyGalleryPermissions();
            }
        }
    }

    private void verifyCameraPermissions() {
        if (hasPermission(Manifest.permission.CAMERA)) {
            dispatchIntentCamera();
        } else {
            requestCameraPermissions();
        }
    }

    private void verifyGalleryPermissions() {
        // The system photo picker needs no storage permission, so READ_EXTERNAL_STORAGE is checked
        // or requested only when the picker is unavailable.
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
            showPhotoPicker();
        } else if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            dispatchIntentGallery();
        } else {
            requestGalleryPermission();
        }
    }

    // --- open the system photo picker, only for licensed users
    private void showPhotoPicker() {
        // The license is checked again here because handleRequest can reach this method after a
        // rewarded ad; a watched ad opens the picker once.
        if (purchaseManager.isLicensed() || rewardGranted) {
            rewardGranted = false;
            requestPhotoPicker.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else {
            showDialogLicenseRequired(REQUEST_PHOTO_PICKER);
        }
    }

    private void showDialogLicenseRequired(int request) {
        // The false flag is passed to buildDialog, unlike the true used by the photo dialog.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_license_require, false);
        customDialog.setTextDialog(R.id.textMessage1);
        customDialog.setTextDialog(R.id.textMessage2);
        TextView textBenefits = customDialog.setTextAccent(R.id.textBenefits);
        TextView textWatch = customDialog.setTextDialog(R.id.textWatchVideo);
        textWatch.setText(R.string.message_progress_07);
        // The watch text starts disabled and shows a progress message. It is handed to
        // requestRewardedAd together with the benefits text's color.
        textWatch.setEnabled(false);
        // The rewarded callback carries the original request code, so a watched ad resumes the
        // same action through handleRequest.
        RewardedManager rewardedManager = new RewardedManager(context, rewarded -> handleRequest(request, rewarded));
        rewardedManager.requestRewardedAd(R.string.id_admob_rewarded_take_photo, textWatch, textBenefits.getCurrentTextColor());
        // The dialog is dismissed before the purchase screen opens, with a bottom-in, fade-out
        // transition.
        textBenefits.setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(context, ActivityLicensePurchase.class));
            activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        });
        textWatch.setOnClickListener(v -> {
            dialog.dismiss();
            rewardedManager.showRewardedAd();
        });
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(v -> dialog.dismiss());
    }

    private void handleRequest(int request, boolean isGranted) {
        if (isGranted) {
            // The flag is set for every granted request, even codes that match no case below.
            rewardGranted = true;
            switch (request) {
                case REQUEST_CAMERA: {
                    verifyCameraPermissions();
                    break;
                }
                case REQUEST_GALLERY: {
                    // For example, REQUEST_GALLERY goes to verifyGalleryPermissions. If the picker
                    // is available, that reaches showPhotoPicker, which sees the flag, clears it
                    // and launches once.
                    verifyGalleryPermissions();
                    break;
                }
                case REQUEST_PHOTO_PICKER: {
                    showPhotoPicker();
                    break;
                }
            }
        } else {
            // If the ad is not fully watched, only a message is shown and no action is resumed.
            customDialog.showDialog(R.string.rewarded_not_seen_2, "", R.layout.dialog_information);
        }
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        // Each toast is also logged at error level with an error prefix, including ones for normal
        // outcomes such as a cancelled camera result.
        Log.e(TAG, "error: " + message);
    }

    private void deleteTempImage(int index) {
        // The index must be valid; showDialogPhoto's range check provides this for the delete
        // button.
        ModelPhoto modelPhoto = photos.get(index);
        if (modelPhoto.getName() != null) {
            File path = getTempJPG(modelPhoto.getName());
            if (path.exists()) {
                path.delete();
            }
        }
        // Removes by position, not by object, so every later photo moves down one index.
        photos.remove(index);
    }
}
