/*
 * Lets the user place a text phrase over a background picture, restyle the text, and then share or
 * save the result. The preview editedImage is rebuilt from a set of shared fields:
 * backgroundImage, phrase, fontPath, textColor, borderColor, textSize, textPosition and
 * textAlignment. ImageUtils.drawText draws the phrase over the background using those fields. A
 * background comes from a bundled drawable, from a remote "image" extra loaded in ImageLoadTask,
 * or from a gallery or camera picture that ImageSaveTask writes to a cache file and hands to the
 * crop screen, whose result returns through onActivityResult. Sharing, saving and choosing a
 * picture source all go through runWithStoragePermission, which stores the wanted action in
 * pendingAction before onRequestPermissionsResult acts on it.
 */
package frases.amizade.app.frases.activitys;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.BackgroundColorCallback;
import androidx.BundledImage;
import androidx.ColorCancelListener;
import androidx.ColorPickerDialogBuilder;
import androidx.CompatActivity;
import androidx.CompatAlertDialog;
import androidx.DialogBuilder;
import androidx.DialogButtonListener;
import androidx.EditTextCallback;
import androidx.FontFileReader;
import androidx.FontListAdapter;
import androidx.FontSizeCallback;
import androidx.ImageExecutors;
import androidx.ImageFutureTarget;
import androidx.ImageLoader;
import androidx.ImageOptions;
import androidx.ImageRequest;
import androidx.ImageUtils;
import androidx.LifecycleTracker;
import androidx.PermissionResultReporter;
import androidx.PickPictureListener;
import androidx.PositionCallback;
import androidx.RequestCodeValidator;
import androidx.SourceCancelListener;
import androidx.TakePhotoListener;
import androidx.TextColorCallback;
import androidx.ThumbnailAdapter;
import androidx.ThumbnailClickListener;
import androidx.WheelType;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.soundcloud.android.crop.Crop;

import frases.amizade.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditorActivity extends CompatActivity {

    /**
     * These permissions are checked together. runWithStoragePermission requests only those not yet
     * granted, and when none are missing it reports this whole array as granted.
     */
    public static final String[] storagePermissions =
        {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        };

    public LifecycleTracker lifecycleTracker;

    // 0 = pick image source, 1 = share, 2 = save to gallery
    public int pendingAction = 0;

    // Text block top at (picture height - text height) / textPosition; textSize in dp; colorTarget
    // picks which colour the text colour picker changes; backgroundResource is the bundled
    // background or 0.
    public float textPosition;
    /**
     * onCreate starts textColor at white and borderColor at black. In this class borderColor is
     * used only as the shadow colour in createTextPaint.
     */
    public int colorTarget, backgroundResource, borderColor, textSize, textColor;
    /**
     * editedImage is the last rendered result, and it is what share and save compress to JPEG.
     * backgroundImage is the picture each render passes to ImageUtils.drawText together with the
     * current text settings.
     */
    public Bitmap editedImage, backgroundImage;
    /**
     * Read once in onCreate. Only its "image" entry is consulted, by onCreate to choose the
     * loading path and by ImageLoadTask to get the location.
     */
    public Bundle extras;
    public Layout.Alignment textAlignment;
    public ImageView imageView;
    /**
     * Both dialog fields hold a reference only while the dialog may be showing, so onPause can
     * close the dialog and then drop the reference.
     */
    public Dialog fontDialog;
    public CompatAlertDialog galleryDialog;
    /**
     * A null fontPath means the bundled asset font. When fontPath is non-null it goes to
     * Typeface.createFromFile, so it must name a readable font file. phrase comes from the "frase"
     * intent extra.
     */
    public String fontPath, phrase;

    /**
     * Builds the paint used by every render: anti-aliased and filled with textColor. Its shadow
     * has radius 4 and offset zero in borderColor, so the outline spreads evenly on every side.
     * The typeface is not set here; both callers add it afterwards.
     */
    public TextPaint createTextPaint() {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // The border: a shadow around the letters.
        paint.setShadowLayer(4.0F, 0.0F, 0.0F, borderColor);
        return paint;
    }

    /**
     * Draws phrase over backgroundImage with the current settings and returns the new bitmap
     * without storing it; callers assign it to editedImage and show it. backgroundImage must
     * already be set. With the default textPosition of 2.0, a 1000 px tall picture carrying 200 px
     * of text gets its text top at (1000 - 200) / 2 = 400, which centres it vertically.
     */
    public Bitmap renderImage() {
        TextPaint paint = createTextPaint();
        paint.setTypeface((fontPath == null) ?
                Typeface.createFromAsset(getAssets(), "fonts/tienneregular.otf") :
                Typeface.createFromFile(fontPath));
        return ImageUtils.drawText(this, paint, backgroundImage, phrase, textPosition, textSize, textAlignment);
    }

    /**
     * Replaces backgroundImage with the drawable named by backgroundResource, so the caller must
     * hold a valid drawable id there; onCreate starts it at img_1. It then renders exactly as
     * renderImage does.
     */
    public Bitmap renderBundledImage() {
        backgroundImage = BitmapFactory.decodeResource(getResources(), backgroundResource);
        return renderImage();
    }

    /**
     * Records action in pendingAction first, because both the real permission result and the
     * direct call below read it later. Only permissions not yet granted are requested, always
     * under request code 1. For example, with both storage permissions granted and camera denied,
     * only CAMERA is requested, so the result holds a single entry.
     */
    public final void runWithStoragePermission(int action) {
        pendingAction = action;
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : storagePermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            String[] requested = missing.toArray(new String[missing.size()]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The code passed to RequestCodeValidator.validate is the same code 1 that
                // onRequestPermissionsResult checks.
                RequestCodeValidator.validate(1);
                requestPermissions(requested, 1);
            } else {
                // Below API 23 there is no runtime prompt. A PermissionResultReporter carrying the
                // requested names and code 1 is posted to the main looper, so it runs after this
                // call returns rather than inside it.
                new Handler(Looper.getMainLooper()).post(new PermissionResultReporter(requested, this, 1));
            }
        } else {
            // everything is already granted, continue right away
            int[] results = new int[storagePermissions.length];
            // Calling the callback directly keeps one code path for all three actions. The results
            // array has the same length as storagePermissions and is all granted, so the grant
            // check there passes.
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(1, storagePermissions, results);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Holds the exception from the 100 or 101 branch, so a single printStackTrace at the end
        // reports either one.
        Exception e;
        super.onActivityResult(requestCode, resultCode, data);
        // For the crop's request, a returned "output" Uri replaces backgroundImage with the decoded
        // image before the preview is redrawn through renderImage(). With no data, the preview is
        // redrawn from the current state.
        if(requestCode == Crop.REQUEST_CROP) {
            if (data != null) {
                try {
                    // The Uri is read from the "output" extra. Any failure while opening, decoding
                    // or rendering lands in the catch, which shows the edit_error toast without
                    // updating the image view.
                    Uri resultUri = data.getParcelableExtra("output");
                    InputStream resultStream = getContentResolver().openInputStream(resultUri);
                    backgroundImage = BitmapFactory.decodeStream(resultStream);
                    resultStream.close();
                    editedImage = renderImage();
                    if(editedImage != null) {
                        imageView.setImageBitmap(editedImage);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(this, getString(R.string.edit_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Without data, the background that ImageSaveTask decoded from the cache file
                // before cropping is rendered uncropped.
                editedImage = renderImage();
                if(editedImage != null) {
                    imageView.setImageBitmap(editedImage);
                }
            }
            return;
        }
        // Request 100 supplies a location as the data string of data, which ImageSaveTask then
        // loads. Request 101 supplies a ready Bitmap under the "data" extra, so nothing needs
        // loading. If data is null, either branch throws inside its try, and only the stack trace
        // is printed, with no toast.
        if(requestCode == 100) {
            try {
                new ImageSaveTask(null).execute(data.getDataString());
                return;
            } catch (Exception e3) {
                e = e3;
            }
        } else if(requestCode == 101) {
            try {
                new ImageSaveTask((Bitmap) data.getExtras().get("data")).execute(new String[0]);
                return;
            } catch (Exception e4) {
                e = e4;
            }
        } else {
            // Any other request code is ignored after the superclass call.
            return;
        }
        e.printStackTrace();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back only does what
        // onBackPressedDispatcher.onBackPressed() does.
        onBackPressedDispatcher.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        extras = getIntent().getExtras();
        lifecycleTracker = new LifecycleTracker();

        // Starting state for every render: white text with a black shadow, size 40, centred
        // alignment, textPosition 2.0, the bundled asset font and the bundled background img_1.
        // colorTarget starts at 0.
        textColor = Color.WHITE;
        fontPath = null;
        fontDialog = null;
        backgroundResource = R.drawable.img_1;
        colorTarget = 0;
        textSize = 40;
        textPosition = 2.0F;
        borderColor = Color.BLACK;
        galleryDialog = null;
        textAlignment = Layout.Alignment.ALIGN_CENTER;

        // Each button either opens a dialog or starts a permission request. FontListener opens its
        // dialog only when at least one font name could be read.
        findViewById(R.id.galeria).setOnClickListener(new GalleryListener());
        findViewById(R.id.camera).setOnClickListener(new CameraListener());
        findViewById(R.id.cor_fundo).setOnClickListener(new BackgroundColorListener());
        findViewById(R.id.tamanho).setOnClickListener(new FontSizeListener());
        findViewById(R.id.posicao).setOnClickListener(new PositionListener());
        findViewById(R.id.fonte).setOnClickListener(new FontListener());
        findViewById(R.id.editar_texto).setOnClickListener(new EditTextListener());
        findViewById(R.id.cor_texto).setOnClickListener(new TextColorListener());

        imageView = findViewById(R.id.imagem_view);
        // phrase is read before the branch below because both paths draw it onto the picture.
        phrase = getIntent().getStringExtra("frase");

        // An "image" extra means the picture is loaded in the background. Without it, the preview
        // is built right away from renderBundledImage().
        if(extras != null && extras.getString("image") != null) {
            new ImageLoadTask().execute();
        } else {
            editedImage = renderBundledImage();
            imageView.setImageBitmap(editedImage);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return true;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        lifecycleTracker.getClass();
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only later getIntent() calls see the new intent. extras and phrase were read in onCreate
        // and keep their old values.
        setIntent(intent);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, whether handled or not, returns true. Share and save do not run at once;
        // each first goes through the permission check as action 1 or 2.
        switch(item.getItemId()) {
            case android.R.id.home:
            finish();
            break;
            case R.id.action_share:
                runWithStoragePermission(1);
            break;
            case R.id.action_salvar:
                runWithStoragePermission(2);
            break;
        }
        
        return true;
    }

    @Override public void onPause() {
        // Both dialogs are closed and their fields cleared before the pause. This keeps a dialog
        // from staying shown over a paused activity and stops a later onPause from touching it
        // again.
        if(fontDialog != null && fontDialog.isShowing()) {
            fontDialog.dismiss();
        }
        fontDialog = null;

        if(galleryDialog != null && galleryDialog.isShowing()) {
            galleryDialog.cancel();
        }
        galleryDialog = null;

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Only code 1 is handled. An empty results array counts as denied, and a single denied
        // entry denies the whole action.
        if (requestCode == 1) {
            // only the missing permissions are requested, so check every returned result
            boolean granted = results.length > 0;
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted)
            {
                // Action 1 writes the current image editedImage to a fixed cache file, so each
                // share overwrites the previous one.
                if (pendingAction == 1) {
                    try {
                        // The type set here is replaced below by setDataAndType, which uses the
                        // type the content resolver reports for the Uri.
                        Intent imageIntent = new Intent(Intent.ACTION_SEND).setType("image/*");
                        
                        try {
                            // Writes editedImage at JPEG quality 100 into
                            // cacheDir/images/imagem.jpg. ImageSaveTask uses the same file, so a
                            // share and a picked picture overwrite each other's copy. A failure
                            // here is only printed; the share still goes ahead with whatever the
                            // file then holds.
                            File cachePath = new File(getCacheDir(), "images");
                            cachePath.mkdirs();
                            FileOutputStream stream = new FileOutputStream(cachePath + "/imagem.jpg");
                            editedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            File imagePath = new File(new File(getCacheDir(), "images"), "imagem.jpg");
                            // FileProvider turns the cache file into a content Uri under this
                            // authority, which must match the provider declared for the app. The
                            // read grant flag lets the chosen app open the file.
                            Uri contentUri = FileProvider.getUriForFile(this, "frases.amizade.app.fileprovider", imagePath);

                            if (contentUri != null) {
                                imageIntent.setAction(Intent.ACTION_SEND);
                                imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                imageIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                                imageIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                startActivity(Intent.createChooser(imageIntent, getString(R.string.nav_share)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.erro_msg), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (pendingAction == 2) {
                    // If editedImage is null, compress throws and the user sees the error toast
                    // instead of the success toast.
                    try {
                        // Writes a JPEG into the app's own external Pictures folder under
                        // ImageUtils.newFileName(). It then copies the image into the MediaStore,
                        // using the file name as both title and description.
                        File imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ImageUtils.newFileName());
                        OutputStream stream = new FileOutputStream(imageFile);
                        editedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        stream.close();
                        MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), imageFile.getName());
                        Toast.makeText(this, getString(R.string.download_image), Toast.LENGTH_SHORT).show();
                    } catch (Exception e2) {
                        Toast.makeText(this, getString(R.string.download_image_error), Toast.LENGTH_SHORT).show();
                        e2.printStackTrace();
                    }
                } else {
                    // Any other action, such as 0 from CameraListener, asks for the picture
                    // source. The dialog has three buttons, handled by PickPictureListener,
                    // TakePhotoListener and SourceCancelListener. Because it is not cancelable,
                    // only a button closes it.
                    CompatAlertDialog.Builder builder = new CompatAlertDialog.Builder(this);
                    builder.params.title = getString(R.string.edit_sec);
                    builder.params.message = getString(R.string.edit_sec_msg);
                    builder.params.cancelable = false;
                    builder.params.positiveText = getString(R.string.img_gal);
                    builder.params.positiveListener = new PickPictureListener(this);
                    builder.params.negativeText = getString(R.string.img_photo);
                    builder.params.negativeListener = new TakePhotoListener(this);
                    builder.params.neutralText = getString(R.string.cancel);
                    builder.params.neutralListener = new SourceCancelListener(this);
                    builder.create().show();
                }
            } else {
                // Any missing grant shows one long toast. pendingAction stays set until the next
                // runWithStoragePermission call overwrites it.
                Toast.makeText(this, getString(R.string.edit_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleTracker.getClass();
    }

    public class CameraListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Starts the permission flow with action 0. Once every permission is granted,
            // onRequestPermissionsResult shows the picture source dialog.
            runWithStoragePermission(0);
        }
    }

    public class GalleryListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The list is rebuilt on each click and holds 96 bundled backgrounds, each with a
            // name, a thumbnail drawable and a full-size drawable. The numbering has gaps, so a
            // name's number is not its list position. The same list goes to both the adapter and
            // ThumbnailClickListener, so both see one order.
            ArrayList<BundledImage> listaImg = new ArrayList<>();

            listaImg.add(new BundledImage("Img1", R.drawable.img_1_peq, R.drawable.img_1));
            listaImg.add(new BundledImage("Img2", R.drawable.img_2_peq, R.drawable.img_2));
            listaImg.add(new BundledImage("Img3", R.drawable.img_3_peq, R.drawable.img_3));
            listaImg.add(new BundledImage("Img4", R.drawable.img_4_peq, R.drawable.img_4));
            listaImg.add(new BundledImage("Img5", R.drawable.img_5_peq, R.drawable.img_5));
            listaImg.add(new BundledImage("Img6", R.drawable.img_6_peq, R.drawable.img_6));
            listaImg.add(new BundledImage("Img7", R.drawable.img_7_peq, R.drawable.img_7));
            listaImg.add(new BundledImage("Img8", R.drawable.img_8_peq, R.drawable.img_8));
            listaImg.add(new BundledImage("Img9", R.drawable.img_9_peq, R.drawable.img_9));
            listaImg.add(new BundledImage("Img10", R.drawable.img_10_peq, R.drawable.img_10));
            listaImg.add(new BundledImage("Img11", R.drawable.img_11_peq, R.drawable.img_11));
            listaImg.add(new BundledImage("Img12", R.drawable.img_12_peq, R.drawable.img_12));
            listaImg.add(new BundledImage("Img13", R.drawable.img_13_peq, R.drawable.img_13));
            listaImg.add(new BundledImage("Img14", R.drawable.img_14_peq, R.drawable.img_14));
            listaImg.add(new BundledImage("Img16", R.drawable.img_16_peq, R.drawable.img_16));
            listaImg.add(new BundledImage("Img17", R.drawable.img_17_peq, R.drawable.img_17));
            listaImg.add(new BundledImage("Img18", R.drawable.img_18_peq, R.drawable.img_18));
            listaImg.add(new BundledImage("Img19", R.drawable.img_19_peq, R.drawable.img_19));
            listaImg.add(new BundledImage("Img20", R.drawable.img_20_peq, R.drawable.img_20));
            listaImg.add(new BundledImage("Img21", R.drawable.img_21_peq, R.drawable.img_21));
            listaImg.add(new BundledImage("Img22", R.drawable.img_22_peq, R.drawable.img_22));
            listaImg.add(new BundledImage("Img25", R.drawable.img_25_peq, R.drawable.img_25));
            listaImg.add(new BundledImage("Img26", R.drawable.img_26_peq, R.drawable.img_26));
            listaImg.add(new BundledImage("Img27", R.drawable.img_27_peq, R.drawable.img_27));
            listaImg.add(new BundledImage("Img28", R.drawable.img_28_peq, R.drawable.img_28));
            listaImg.add(new BundledImage("Img29", R.drawable.img_29_peq, R.drawable.img_29));
            listaImg.add(new BundledImage("Img31", R.drawable.img_31_peq, R.drawable.img_31));
            listaImg.add(new BundledImage("Img32", R.drawable.img_32_peq, R.drawable.img_32));
            listaImg.add(new BundledImage("Img34", R.drawable.img_34_peq, R.drawable.img_34));
            listaImg.add(new BundledImage("Img35", R.drawable.img_35_peq, R.drawable.img_35));
            listaImg.add(new BundledImage("Img40", R.drawable.img_40_peq, R.drawable.img_40));
            listaImg.add(new BundledImage("Img41", R.drawable.img_41_peq, R.drawable.img_41));
            listaImg.add(new BundledImage("Img42", R.drawable.img_42_peq, R.drawable.img_42));
            listaImg.add(new BundledImage("Img43", R.drawable.img_43_peq, R.drawable.img_43));
            listaImg.add(new BundledImage("Img44", R.drawable.img_44_peq, R.drawable.img_44));
            listaImg.add(new BundledImage("Img47", R.drawable.img_47_peq, R.drawable.img_47));
            listaImg.add(new BundledImage("Img48", R.drawable.img_48_peq, R.drawable.img_48));
            listaImg.add(new BundledImage("Img51", R.drawable.img_51_peq, R.drawable.img_51));
            listaImg.add(new BundledImage("Img52", R.drawable.img_52_peq, R.drawable.img_52));
            listaImg.add(new BundledImage("Img54", R.drawable.img_54_peq, R.drawable.img_54));
            listaImg.add(new BundledImage("Img55", R.drawable.img_55_peq, R.drawable.img_55));
            listaImg.add(new BundledImage("Img56", R.drawable.img_56_peq, R.drawable.img_56));
            listaImg.add(new BundledImage("Img57", R.drawable.img_57_peq, R.drawable.img_57));
            listaImg.add(new BundledImage("Img58", R.drawable.img_58_peq, R.drawable.img_58));
            listaImg.add(new BundledImage("Img60", R.drawable.img_60_peq, R.drawable.img_60));
            listaImg.add(new BundledImage("Img61", R.drawable.img_61_peq, R.drawable.img_61));
            listaImg.add(new BundledImage("Img62", R.drawable.img_62_peq, R.drawable.img_62));
            listaImg.add(new BundledImage("Img63", R.drawable.img_63_peq, R.drawable.img_63));
            listaImg.add(new BundledImage("Img64", R.drawable.img_64_peq, R.drawable.img_64));
            listaImg.add(new BundledImage("Img65", R.drawable.img_65_peq, R.drawable.img_65));
            listaImg.add(new BundledImage("Img66", R.drawable.img_66_peq, R.drawable.img_66));
            listaImg.add(new BundledImage("Img67", R.drawable.img_67_peq, R.drawable.img_67));
            listaImg.add(new BundledImage("Img73", R.drawable.img_73_peq, R.drawable.img_73));
            listaImg.add(new BundledImage("Img74", R.drawable.img_74_peq, R.drawable.img_74));
            listaImg.add(new BundledImage("Img75", R.drawable.img_75_peq, R.drawable.img_75));
            listaImg.add(new BundledImage("Img76", R.drawable.img_76_peq, R.drawable.img_76));
            listaImg.add(new BundledImage("Img77", R.drawable.img_77_peq, R.drawable.img_77));
            listaImg.add(new BundledImage("Img78", R.drawable.img_78_peq, R.drawable.img_78));
            listaImg.add(new BundledImage("Img80", R.drawable.img_80_peq, R.drawable.img_80));
            listaImg.add(new BundledImage("Img84", R.drawable.img_84_peq, R.drawable.img_84));
            listaImg.add(new BundledImage("Img86", R.drawable.img_86_peq, R.drawable.img_86));
            listaImg.add(new BundledImage("Img94", R.drawable.img_94_peq, R.drawable.img_94));
            listaImg.add(new BundledImage("Img96", R.drawable.img_96_peq, R.drawable.img_96));
            listaImg.add(new BundledImage("Img101", R.drawable.img_101_peq, R.drawable.img_101));
            listaImg.add(new BundledImage("Img102", R.drawable.img_102_peq, R.drawable.img_102));
            listaImg.add(new BundledImage("Img104", R.drawable.img_104_peq, R.drawable.img_104));
            listaImg.add(new BundledImage("Img105", R.drawable.img_105_peq, R.drawable.img_105));
            listaImg.add(new BundledImage("Img106", R.drawable.img_106_peq, R.drawable.img_106));
            listaImg.add(new BundledImage("Img121", R.drawable.img_121_peq, R.drawable.img_121));
            listaImg.add(new BundledImage("Img122", R.drawable.img_122_peq, R.drawable.img_122));
            listaImg.add(new BundledImage("Img125", R.drawable.img_125_peq, R.drawable.img_125));
            listaImg.add(new BundledImage("Img126", R.drawable.img_126_peq, R.drawable.img_126));
            listaImg.add(new BundledImage("Img127", R.drawable.img_127_peq, R.drawable.img_127));
            listaImg.add(new BundledImage("Img128", R.drawable.img_128_peq, R.drawable.img_128));
            listaImg.add(new BundledImage("Img129", R.drawable.img_129_peq, R.drawable.img_129));
            listaImg.add(new BundledImage("Img131", R.drawable.img_131_peq, R.drawable.img_131));
            listaImg.add(new BundledImage("Img132", R.drawable.img_132_peq, R.drawable.img_132));
            listaImg.add(new BundledImage("Img134", R.drawable.img_134_peq, R.drawable.img_134));
            listaImg.add(new BundledImage("Img135", R.drawable.img_135_peq, R.drawable.img_135));
            listaImg.add(new BundledImage("Img136", R.drawable.img_136_peq, R.drawable.img_136));
            listaImg.add(new BundledImage("Img137", R.drawable.img_137_peq, R.drawable.img_137));
            listaImg.add(new BundledImage("Img138", R.drawable.img_138_peq, R.drawable.img_138));
            listaImg.add(new BundledImage("Img140", R.drawable.img_140_peq, R.drawable.img_140));
            listaImg.add(new BundledImage("Img141", R.drawable.img_141_peq, R.drawable.img_141));
            listaImg.add(new BundledImage("Img142", R.drawable.img_142_peq, R.drawable.img_142));
            listaImg.add(new BundledImage("Img143", R.drawable.img_143_peq, R.drawable.img_143));
            listaImg.add(new BundledImage("Img144", R.drawable.img_144_peq, R.drawable.img_144));
            listaImg.add(new BundledImage("Img145", R.drawable.img_145_peq, R.drawable.img_145));
            listaImg.add(new BundledImage("Img146", R.drawable.img_146_peq, R.drawable.img_146));
            listaImg.add(new BundledImage("Img147", R.drawable.img_147_peq, R.drawable.img_147));
            listaImg.add(new BundledImage("Img148", R.drawable.img_148_peq, R.drawable.img_148));
            listaImg.add(new BundledImage("Img149", R.drawable.img_149_peq, R.drawable.img_149));
            listaImg.add(new BundledImage("Img150", R.drawable.img_150_peq, R.drawable.img_150));
            listaImg.add(new BundledImage("Img151", R.drawable.img_151_peq, R.drawable.img_151));
            listaImg.add(new BundledImage("Img152", R.drawable.img_152_peq, R.drawable.img_152));
            listaImg.add(new BundledImage("Img153", R.drawable.img_153_peq, R.drawable.img_153));
            
            CompatAlertDialog.Builder builder = new CompatAlertDialog.Builder(EditorActivity.this);
            builder.params.title = getString(R.string.galeria);
            // The grid shows four columns with a scrollbar that stays visible. It forms the whole
            // dialog body, and a neutral cancel button handled by DialogButtonListener is the only
            // button.
            GridView gridView = new GridView(EditorActivity.this);
            ThumbnailAdapter adapter = new ThumbnailAdapter(listaImg, EditorActivity.this);
            gridView.setScrollbarFadingEnabled(false);
            gridView.setVerticalScrollBarEnabled(true);
            gridView.setVerticalFadingEdgeEnabled(false);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(4);
            gridView.setOnItemClickListener(new ThumbnailClickListener(EditorActivity.this, listaImg));
            builder.params.view = gridView;
            builder.params.neutralText = getString(R.string.cancel);
            builder.params.neutralListener = new DialogButtonListener(EditorActivity.this);
            // Kept in galleryDialog so onPause can cancel it.
            galleryDialog = builder.create();
            galleryDialog.show();
        }
    }

    public class BackgroundColorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The colour wheel opens at the fixed colour #005B81 each time, with palette density 6
            // and no sliders. OK passes the choice to BackgroundColorCallback, and cancel goes to
            // ColorCancelListener.
            ColorPickerDialogBuilder colourPickerDialog = new ColorPickerDialogBuilder(EditorActivity.this);
            colourPickerDialog.setTitle(getString(R.string.cor_fundo));
            colourPickerDialog.wheelType(WheelType.CIRCLE);
            colourPickerDialog.palette.setDensity(6);
            colourPickerDialog.noSliders();
            colourPickerDialog.initialColor(Color.parseColor("#005B81"));

            colourPickerDialog.setPositiveButton(getString(android.R.string.ok), new BackgroundColorCallback(EditorActivity.this));
            colourPickerDialog.setNegativeButton(getString(R.string.cancel), new ColorCancelListener(EditorActivity.this));
            colourPickerDialog.build().show();
        }
    }

    public class FontSizeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Lists three size choices in this order. What each choice sets is decided in
            // FontSizeCallback, which receives this activity.
            DialogBuilder dialogBuilder = new DialogBuilder(EditorActivity.this);
            dialogBuilder.title = getString(R.string.fonte);
            dialogBuilder.items(getString(R.string.fonte_p), getString(R.string.fonte_m), getString(R.string.fonte_g));
            dialogBuilder.cancelable = true;
            dialogBuilder.negativeText = getString(R.string.cancel);
            dialogBuilder.itemColor(getResources().getColor(R.color.content));
            dialogBuilder.itemsCallback = new FontSizeCallback(EditorActivity.this);
            dialogBuilder.show();
        }
    }

    public class PositionListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Lists three placement choices in this order. PositionCallback, which receives this
            // activity, decides what each choice changes.
            DialogBuilder dialogBuilder = new DialogBuilder(EditorActivity.this);
            dialogBuilder.title = getString(R.string.position);
            dialogBuilder.items(getString(R.string.position_t), getString(R.string.position_c), getString(R.string.position_b));
            dialogBuilder.cancelable = true;
            dialogBuilder.negativeText = getString(R.string.cancel);
            dialogBuilder.itemColor(getResources().getColor(R.color.content));
            dialogBuilder.itemsCallback = new PositionCallback(EditorActivity.this);
            dialogBuilder.show();
        }
    }
    
    public class FontListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // ttfList stays null when no font name was read, and in that case no dialog opens at
            // all.
            Map<String, String> ttfList = null;
            // Every file listed in these three folders is tried, whatever its extension. Folders
            // that do not exist or cannot be listed are skipped.
            String[] paths = {"/system/fonts", "/system/font", "/data/fonts"};
            Map<String, String> map = new HashMap<>();
            FontFileReader fontReader = new FontFileReader();
            for (int index = 0; index < paths.length; index++) {
                String path = paths[index];
                File dir = new File(path);
                if (dir.exists()) {
                    File[] ttfs = dir.listFiles();
                    if (ttfs != null) {
                        for (File ttf : ttfs) {
                            String ttfName = ttf.getAbsolutePath();
                            String fontName = null;
                            // reads the full font name (name id 4, platform 1) from the TrueType "name" table
                            try {
                                // One reader is reused for every file. Its file field is replaced
                                // here and closed in the finally block.
                                fontReader.file = new RandomAccessFile(ttfName, "r");

                                // The offset table starts with a 4-byte version that must equal
                                // one of the two accepted values; otherwise the file is closed
                                // with no name. Next come the table count and three more 16-bit
                                // fields, which are skipped.
                                int version = fontReader.readInt();
                                if (version == 0x74727565 || version == 0x00010000) {
                                    int numEntries = fontReader.readUnsignedShort();
                                    fontReader.readUnsignedShort();
                                    fontReader.readUnsignedShort();
                                    fontReader.readUnsignedShort();
                                    tables:
                                    for (int i = 0; i < numEntries; i++) {
                                        // Each 16-byte directory entry holds a tag, a checksum
                                        // that is skipped, the table's file offset and its length.
                                        // Only the table whose tag matches below is read in full.
                                        int tag = fontReader.readInt();
                                        fontReader.readInt();
                                        int offset = fontReader.readInt();
                                        int length = fontReader.readInt();

                                        if (tag != 0x6e616d65) {
                                            continue;
                                        }
                                        // The whole table is read into memory at once. A short
                                        // read throws, and the file is skipped.
                                        byte[] buffer = new byte[length];
                                        fontReader.file.seek(offset);
                                        if (fontReader.file.read(buffer) != length) {
                                            throw new Exception();
                                        }
                                        // Inside the table, the record count sits at byte 2 and
                                        // the string storage offset at byte 4, followed by 12-byte
                                        // records from byte 6. For record 3, entryOffset is 6 + 3
                                        // * 12 = 42. That puts platformID at byte 42, nameID at
                                        // 48, the string length at 50 and the string offset at 52.
                                        int count = fontReader.unsignedShort(buffer, 2);
                                        int stringOffset = fontReader.unsignedShort(buffer, 4);
                                        int entryOffset;
                                        for (int record = 0; record < count; record++) {
                                            entryOffset = 6 + record * 12;
                                            int platformID = fontReader.unsignedShort(buffer, entryOffset);
                                            int nameID = fontReader.unsignedShort(buffer, entryOffset + 6);
                                            if (nameID == 4 && platformID == 1) {
                                                int nameLength = fontReader.unsignedShort(buffer, entryOffset + 8);
                                                // The record's offset is relative to the storage
                                                // area, so stringOffset is added. For example,
                                                // storage at byte 100 and a record offset of 20 give
                                                // byte 120 of the table.
                                                int nameOffset = fontReader.unsignedShort(buffer, entryOffset + 10) + stringOffset;
                                                // The name must lie wholly inside the buffer and end
                                                // strictly before its last byte. The first match
                                                // ends the search over all tables. The bytes are
                                                // decoded with the platform default charset.
                                                if (nameOffset >= 0 && nameOffset + nameLength < length) {
                                                    fontName = new String(buffer, nameOffset, nameLength);
                                                    break tables;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // unreadable font files are skipped
                            } finally {
                                try {
                                    fontReader.file.close();
                                } catch (Exception ex) { }
                            }

                            if (fontName != null) {
                                // Files without a readable name are left out. The path is the key,
                                // so a file never appears twice, although two files may share a
                                // name.
                                map.put(ttf.getAbsolutePath(), fontName);
                            }
                        }
                    }
                }
            }
            if (!map.isEmpty()) {
                ttfList = map;
            }

            List<String> keyList = new ArrayList<>();
            List<String> valueList = new ArrayList<>();
            if (ttfList != null) {
                // The paths are sorted by their names, so each name stays beside its own path.
                keyList.addAll(ttfList.keySet());
                // keyList is sorted by each path's display name, and valueList is then filled in
                // that order, so the two lists stay paired index by index. Collections.sort is
                // stable, so files with equal names keep the map's iteration order.
                Collections.sort(keyList, (x, y) -> map.get(x).compareTo(map.get(y)));
                for (String key : keyList) {
                    valueList.add(ttfList.get(key));
                }
                DialogBuilder dialogBuilder = new DialogBuilder(EditorActivity.this);
                // FontListAdapter receives the names and paths in matching order; what happens
                // when one is picked is left to it.
                dialogBuilder.adapter = new FontListAdapter(EditorActivity.this, valueList, keyList);
                dialogBuilder.layoutManager = null;
                dialogBuilder.title = getString(R.string.mudar);
                dialogBuilder.negativeText = getString(R.string.cancel);
                dialogBuilder.cancelable = true;
                // Kept in fontDialog so onPause can dismiss it.
                fontDialog = dialogBuilder.show();
            }
        }
    }

    public class EditTextListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DialogBuilder dialogBuilder = new DialogBuilder(EditorActivity.this);
            dialogBuilder.title = getString(R.string.edit_text);
            dialogBuilder.a_13 = 50.0F;
            dialogBuilder.inputType = InputType.TYPE_CLASS_TEXT;
            dialogBuilder.inputCallback = new EditTextCallback(EditorActivity.this);
            dialogBuilder.inputHint = null;
            // The input opens with the current phrase, and an empty answer is accepted.
            // EditTextCallback receives the entered text.
            dialogBuilder.inputPrefill = phrase;
            dialogBuilder.inputAllowEmpty = true;
            dialogBuilder.show();
        }
    }

    public class TextColorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DialogBuilder dialogBuilder = new DialogBuilder(EditorActivity.this);
            dialogBuilder.title = getString(R.string.mudar2);
            // Offers two items. TextColorCallback handles the choice, which relates to colorTarget
            // deciding which colour the picker changes.
            dialogBuilder.items(getString(R.string.texto), getString(R.string.borda_texto));
            dialogBuilder.cancelable = true;
            dialogBuilder.negativeText = getString(R.string.cancel);
            dialogBuilder.itemColor(getResources().getColor(R.color.content));
            dialogBuilder.itemsCallback = new TextColorCallback(EditorActivity.this);
            dialogBuilder.show();
        }
    }

    public class ImageLoadTask extends AsyncTask<Void, Integer, Void> {
        
        /**
         * The dialog is created with the task, so each execution has its own dialog. It is shown
         * before the background work starts.
         */
        public ProgressDialog progressDialog = new ProgressDialog(EditorActivity.this);
        
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.load));
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                ImageRequest<Bitmap> requestBuilder = ImageLoader.with(EditorActivity.this)
                        .asBitmap();
                // Spaces are removed from the location before loading. On a load error, the loader
                // is told to fall back to the backgroundResource drawable.
                requestBuilder.load(extras.getString("image").replace(" ", ""));
                ImageRequest request = requestBuilder.apply(new ImageOptions().error(backgroundResource));
                // blocks until the image has been loaded
                ImageFutureTarget target = new ImageFutureTarget(Integer.MIN_VALUE, Integer.MIN_VALUE);
                request.into(target, target, request, ImageExecutors.DIRECT);
                // This runs on a background thread. backgroundImage is read afterwards in
                // onPostExecute on the main thread.
                backgroundImage = target.get();
                // backgroundResource is cleared only after a successful load and keeps its value on
                // failure.
                backgroundResource = 0;
            } catch(Exception e) {
                e.printStackTrace();
                // If anything throws, the picture falls back to the bundled img_1, and
                // backgroundResource keeps its old value.
                backgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.img_1);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void results) {
            super.onPostExecute(results);

            try {
                // Takes the same steps as renderImage. The progress dialog is dismissed only after
                // the preview has been set.
                TextPaint textPaint = createTextPaint();
                // Without a chosen font file in fontPath, the bundled asset font is used.
                Typeface typeface = (fontPath == null) ?
                        Typeface.createFromAsset(getAssets(), "fonts/tienneregular.otf") :
                        Typeface.createFromFile(fontPath);
                textPaint.setTypeface(typeface);

                editedImage = ImageUtils.drawText(
                        EditorActivity.this,
                        textPaint,
                        backgroundImage,
                        phrase,
                        textPosition,
                        textSize,
                        textAlignment
                );
                imageView.setImageBitmap(editedImage);
                progressDialog.dismiss();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepares a picked or photographed picture for cropping. The constructor receives a ready
     * Bitmap for a camera result, or null when the picture must be loaded from the location string
     * passed to execute.
     */
    public class ImageSaveTask extends AsyncTask<String, Integer, String> {

        public Bitmap bitmap;
        public ProgressDialog progressDialog;

        public ImageSaveTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
        
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(EditorActivity.this, getString(R.string.await), getString(R.string.load), true);
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // A supplied bitmap skips loading. Otherwise the first execute argument is loaded,
                // and the call blocks until it arrives.
                if (bitmap == null) {
                    ImageRequest<Bitmap> requestBuilder = ImageLoader.with(EditorActivity.this)
                            .asBitmap();
                    requestBuilder.load(strings[0]);
                    // blocks until the image has been loaded
                    ImageFutureTarget target = new ImageFutureTarget(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    requestBuilder.into(target, target, requestBuilder, ImageExecutors.DIRECT);
                    bitmap = target.get();
                }
                // The picture is written at JPEG quality 100 to the same cache file that sharing
                // uses. Failures are only printed, leaving bitmap as it was.
                File cachePath = new File(getCacheDir(), "images");
                cachePath.mkdirs();
                FileOutputStream stream = new FileOutputStream(cachePath + "/imagem.jpg");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();
            } catch(Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // When bitmap is still null, nothing is decoded or cropped, and only the progress
                // dialog is closed.
                if(bitmap != null) {
                    File imagePath = new File(new File(getCacheDir(), "images"), "imagem.jpg");
                    Uri contentUri = FileProvider.getUriForFile(EditorActivity.this, "frases.amizade.app.fileprovider", imagePath);

                    // Reading back through the content URI gives backgroundImage exactly what was
                    // written to the cache file.
                    InputStream contentStream = getContentResolver().openInputStream(contentUri);
                    backgroundImage = BitmapFactory.decodeStream(contentStream);
                    contentStream.close();
                    
                    // The crop screen opens on the cache file's Uri. onActivityResult handles the
                    // Crop.REQUEST_CROP result by decoding its "output" Uri and redrawing the
                    // preview.
                    ImageUtils.startCrop(EditorActivity.this, contentUri);
                }
            } catch(Exception e) {
                e.printStackTrace();
                Toast.makeText(EditorActivity.this, getString(R.string.edit_error), Toast.LENGTH_SHORT).show();
            }

            try {
                // The dismiss runs whatever happened above, and any failure it raises is ignored.
                progressDialog.dismiss();
            } catch (Exception e) { }
            super.onPostExecute(result);
        }
    }
}
