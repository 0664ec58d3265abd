/*
 * Robolectric tests that drive the editor screen as a user would: they open it with a phrase
 * extra, click its buttons, menu items and dialog items, and then compare the preview bitmap pixel
 * by pixel against the plain background to find where text was drawn. Helpers at the top open the
 * activity, drain the main looper so dialogs and background loads finish, and tap dialog buttons,
 * list items and colour picker cells. Some tests serve a picture from a local HTTP server or hand
 * results back through shadowed activity results.
 */
package frases.amizade.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.soundcloud.android.crop.CropImageActivity;
import com.sun.net.httpserver.HttpServer;

import frases.amizade.app.frases.activitys.EditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    /**
     * Passed as the "frase" extra; the edit dialog test expects to find it already filled in.
     */
    private static final String FRASE = "Amigo de verdade fica";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearFileProviderRoots() throws Exception {
        // FileProvider keeps its roots across tests, but each test has a new cache folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection must lift the access check before its static value
        // can be read.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Builds the editor intent with the phrase and, when not null, the image extra, then runs
     * create, start and resume through setup; the controller is returned so a test can pause
     * later.
     */
    private ActivityController<EditorActivity> start(String image) {
        Intent intent = new Intent(app, EditorActivity.class).putExtra("frase", FRASE);
        if (image != null) {
            intent.putExtra("image", image);
        }
        return Robolectric.buildActivity(EditorActivity.class, intent).setup();
    }

    private EditorActivity open() {
        return start(null).get();
    }

    /** Runs the main looper until the condition holds: background tasks end on it. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, and the final assert then fails
        // if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Decodes a bundled drawable afresh, as the plain background to compare the preview against.
     */
    private Bitmap drawable(int id) {
        return BitmapFactory.decodeResource(app.getResources(), id);
    }

    /**
     * Also asserts the shown bitmap is the very object in editedImage, so every check proves the
     * image view was refreshed with the latest render.
     */
    private static Bitmap preview(EditorActivity activity) {
        Bitmap shown = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        assertSame(activity.editedImage, shown);
        return shown;
    }

    /** First and last row where the drawn picture differs from the plain one, and the count of differing pixels. */
    private static int[] text(Bitmap plain, Bitmap drawn) {
        // Sizes must match, or the pixel loop would read outside the smaller bitmap.
        assertEquals(plain.getWidth(), drawn.getWidth());
        assertEquals(plain.getHeight(), drawn.getHeight());
        int first = -1, last = -1, count = 0;
        for (int y = 0; y < plain.getHeight(); y++) {
            for (int x = 0; x < plain.getWidth(); x++) {
                if (plain.getPixel(x, y) != drawn.getPixel(x, y)) {
                    // Only the first differing row sets first, while last moves to every later
                    // differing row.
                    first = first < 0 ? y : first;
                    last = y;
                    count++;
                }
            }
        }
        // If no pixel differs, first and last stay -1 and the count stays 0.
        return new int[] {first, last, count};
    }

    /** The dialog shown last, once laid out. */
    private static AlertDialog latestDialog() {
        // Drains the main looper before asking, so work posted by a click has run.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog; the dialog handles it on the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a list dialog with the button and taps its item. */
    private static void choose(EditorActivity activity, int button, int item) {
        activity.findViewById(button).performClick();
        // Taps the item by its position in the list dialog, which passes it to that dialog's list
        // callback.
        shadowOf(latestDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the colour at (column, row) of the open 6 x 6 colour picker and presses OK. */
    private static void pickColour(int column, int row) {
        AlertDialog picker = latestDialog();
        View palette = shadowOf(picker).getView();
        float cell = palette.getWidth() / 6.0F;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // A down and then an up at the cell's centre count as a tap; on a 600 px palette,
            // column 1 and row 5 land at (150, 550).
            palette.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (column + 0.5F) * cell, (row + 0.5F) * cell, 0));
        }
        press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Encodes a solid-colour bitmap as PNG bytes, used both as served content and as a picked
     * file.
     */
    private static byte[] png(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void assertNear(int expected, int actual) {
        // Lossy steps such as JPEG encoding can shift colours a little, so each RGB channel may
        // differ by up to 7; alpha is ignored.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    private Bitmap read(Uri uri) throws Exception {
        // Opening through the content resolver handles both file uris and FileProvider content
        // uris, and the stream is closed after decoding.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void opensWithThePhraseDrawnOnTheBundledPicture() {
        EditorActivity activity = open();
        Bitmap plain = drawable(R.drawable.img_1);
        int[] text = text(plain, preview(activity));
        // The third entry is the count of changed pixels; more than 1000 shows the phrase was
        // drawn.
        assertTrue(text[2] > 1000);
        // Centred: as much room above the text as below it.
        assertTrue(Math.abs(text[0] - (plain.getHeight() - 1 - text[1])) < plain.getHeight() / 10);
    }

    @Test
    public void upAndBackFinishAndPauseClosesTheOpenDialogs() {
        EditorActivity up = open();
        // The home item stands for the action bar's up arrow, and the activity must finish on it.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());

        EditorActivity back = open();
        back.onBackPressed();
        assertTrue(back.isFinishing());

        ActivityController<EditorActivity> controller = start(null);
        EditorActivity activity = controller.get();
        activity.findViewById(R.id.fonte).performClick();
        AlertDialog fonts = latestDialog();
        activity.findViewById(R.id.galeria).performClick();
        AlertDialog gallery = latestDialog();
        assertTrue(fonts.isShowing() && gallery.isShowing());
        // Pausing must dismiss both open dialogs and null the activity fields that held them.
        controller.pause();
        assertFalse(fonts.isShowing() || gallery.isShowing());
        assertNull(activity.fontDialog);
        assertNull(activity.galleryDialog);
    }

    @Test
    public void loadsTheImageExtraAndFallsBackToTheBundledPicture() throws Exception {
        byte[] picture = png(300, 200, Color.rgb(20, 120, 60));
        // Port 0 asks the system for a free port, and the real port is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /foto.png is found; anything else gets a 404 with no body, which drives the
            // fallback case.
            boolean found = exchange.getRequestURI().getPath().equals("/foto.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? picture.length : -1);
            exchange.getResponseBody().write(found ? picture : new byte[0]);
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // The extra contains a space, yet only /foto.png is served, so the picture loads only
            // if the editor drops the space before requesting it.
            EditorActivity loaded = start(address + "/foto .png").get();
            // Loading runs in the background, and the preview is set only when the download or its
            // fallback finishes.
            idleUntil(() -> loaded.editedImage != null);
            Bitmap plain = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            assertTrue(text(plain, preview(loaded))[2] > 1000);
            // Zero marks a background that is not a bundled drawable.
            assertEquals(0, loaded.backgroundResource);
            // No dialog may still be showing once loading has ended.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            EditorActivity missing = start(address + "/nada.png").get();
            idleUntil(() -> missing.editedImage != null);
            assertTrue(text(drawable(R.drawable.img_1), preview(missing))[2] > 1000);
            // A 404 falls back to the first bundled picture, so that picture's id is recorded.
            assertEquals(R.drawable.img_1, missing.backgroundResource);
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void aTapInTheGalleryMakesThatPictureTheBackground() {
        EditorActivity activity = open();
        activity.findViewById(R.id.galeria).performClick();
        AlertDialog dialog = latestDialog();
        GridView grid = (GridView) shadowOf(dialog).getView();
        assertEquals(96, grid.getAdapter().getCount());
        assertEquals(4, grid.getNumColumns());

        // Position 2 is the third entry, which must be img_3; the null view is ignored by the
        // click listener.
        grid.performItemClick(null, 2, 2);
        assertEquals(R.drawable.img_3, activity.backgroundResource);
        assertTrue(text(drawable(R.drawable.img_3), preview(activity))[2] > 1000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theBackgroundColourPickerGivesAPlainBackground() {
        EditorActivity activity = open();
        activity.findViewById(R.id.cor_fundo).performClick();
        // Column 1 of the bottom row must be yellow in this picker's palette, because the plain
        // bitmap below is filled with Color.YELLOW.
        pickColour(1, 5);

        // Uses the new background's size, since the colour callback keeps the previous
        // background's dimensions.
        Bitmap plain = Bitmap.createBitmap(activity.backgroundImage.getWidth(), activity.backgroundImage.getHeight(), Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.YELLOW);
        assertTrue(text(plain, preview(activity))[2] > 1000);
        assertEquals(0, activity.backgroundResource);
    }

    @Test
    public void aDeniedPermissionStopsThePhotoSource() {
        EditorActivity activity = open();
        // Only camera is granted, so the storage request below is still needed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.camera).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Clicking the photo source first asks for write and then read storage, in that order.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // Denying just one of the two is enough to show the permission toast and open no source
        // dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.edit_permission), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPickedPictureGoesThroughTheCropToTheBackground() throws Exception {
        // With storage granted up front, the camera button opens the source dialog directly.
        shadowOf(app).grantPermissions(EditorActivity.storagePermissions);
        EditorActivity activity = open();
        activity.findViewById(R.id.camera).performClick();
        // The source dialog's positive button is the gallery pick, as the request code 100 and
        // image type checked below show.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        assertEquals("image/*", pick.intent.getType());
        File picked = new File(activity.getCacheDir(), "escolhida.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(png(300, 200, Color.rgb(30, 60, 200)));
        }
        // Hands back a file uri for the PNG as if the gallery had returned it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop is started only after background work, so the test waits until a started
        // activity appears.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        // The crop source must still hold the full 300 x 200 picture in its colour.
        Bitmap source = read(crop.intent.getData());
        assertEquals(300, source.getWidth());
        assertNear(Color.rgb(30, 60, 200), source.getPixel(150, 100));

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Done does nothing until the crop screen has set up its crop area in the background.
        idleUntil(() -> cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick() && cropper.isFinishing());
        // Forwards the crop screen's result code and data to the editor as the result of request
        // 6709.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // With a single-colour source, the corner pixel of the new preview shows that colour,
        // since the text block is kept clear of the corner.
        assertNear(Color.rgb(30, 60, 200), preview(activity).getPixel(0, 0));
    }

    @Test
    public void shareSendsAJpegOfThePreview() throws Exception {
        shadowOf(app).grantPermissions(EditorActivity.storagePermissions);
        EditorActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must come from the app's FileProvider authority, so that receiving apps can
        // read it.
        assertEquals("frases.amizade.app.fileprovider", stream.getAuthority());
        Bitmap shared = read(stream);
        // A matching width and a close corner colour tie the shared JPEG to the rendered preview.
        assertEquals(activity.editedImage.getWidth(), shared.getWidth());
        assertNear(activity.editedImage.getPixel(0, 0), shared.getPixel(0, 0));
    }

    @Test
    public void saveWritesAJpegToThePicturesFolder() {
        shadowOf(app).grantPermissions(EditorActivity.storagePermissions);
        EditorActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_salvar);

        // Saving targets the app's own external pictures folder, which starts empty in each test,
        // so exactly one file must appear.
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals(activity.editedImage.getHeight(), BitmapFactory.decodeFile(saved[0].getPath()).getHeight());
        // The toast text confirms the save reached its success path.
        assertEquals(activity.getString(R.string.download_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sizeAndPositionMoveTheText() {
        EditorActivity activity = open();
        Bitmap plain = drawable(R.drawable.img_1);
        int[] centre = text(plain, preview(activity));

        // The rows from first to last changed pixel measure the text block's height, so the
        // smallest size must give a shorter block than the opening one.
        choose(activity, R.id.tamanho, 0);
        int[] small = text(plain, preview(activity));
        choose(activity, R.id.tamanho, 2);
        int[] large = text(plain, preview(activity));
        assertTrue(small[1] - small[0] < centre[1] - centre[0]);
        assertTrue(large[1] - large[0] > centre[1] - centre[0]);

        // Index 0 is top and 2 is bottom; the large size stays set for both, so only each render's
        // first changed row is compared.
        choose(activity, R.id.posicao, 0);
        int[] top = text(plain, preview(activity));
        choose(activity, R.id.posicao, 2);
        int[] bottom = text(plain, preview(activity));
        assertTrue(top[0] < centre[0] && centre[0] < bottom[0]);
    }

    @Test
    public void theFontDialogListsNamesSortedAndATapUsesThatRowsFile() throws Exception {
        EditorActivity activity = open();
        Bitmap before = preview(activity);
        activity.findViewById(R.id.fonte).performClick();
        // Listing the open file descriptors checks that building the dialog leaves no system font
        // file open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().startsWith("/system/fonts/"));
        }
        ListView list = latestDialog().getListView();
        ListAdapter fonts = list.getAdapter();
        // There must be one row for every file in the fonts folder.
        assertEquals(new File("/system/fonts").list().length, fonts.getCount());
        int serifBold = -1;
        for (int i = 0; i < fonts.getCount(); i++) {
            // Each name must be no greater than the next, so the list is sorted in ascending order
            // of name.
            assertTrue(i == 0 || fonts.getItem(i - 1).toString().compareTo(fonts.getItem(i).toString()) <= 0);
            serifBold = fonts.getItem(i).equals("DejaVu Serif Bold") ? i : serifBold;
        }

        // getView builds the row together with its click listener; clicking it must store the
        // matching file, which proves names and paths stay paired after sorting.
        fonts.getView(serifBold, null, list).performClick();
        assertEquals("/system/fonts/DejaVuSerif-Bold.ttf", activity.fontPath);
        assertTrue(text(before, preview(activity))[2] > 1000);
        assertFalse(activity.fontDialog.isShowing());
    }

    @Test
    public void editTextDrawsTheNewPhrase() {
        EditorActivity activity = open();
        Bitmap before = preview(activity);
        activity.findViewById(R.id.editar_texto).performClick();
        AlertDialog dialog = latestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        // The edit dialog's input starts with the current phrase.
        assertEquals(FRASE, input.getText().toString());

        input.setText("Nova frase");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Nova frase", activity.phrase);
        // Comparing with the earlier preview shows the new phrase was rendered in place of the old
        // one.
        assertTrue(text(before, preview(activity))[2] > 1000);
    }

    @Test
    public void textAndBorderColoursShowInThePreview() {
        EditorActivity activity = open();
        // Item 0 targets the text colour, and column 4 of the palette's bottom row must be blue.
        choose(activity, R.id.cor_texto, 0);
        pickColour(4, 5);
        assertEquals(Color.BLUE, activity.textColor);
        // Item 1 targets the border, and column 2 of the same row must be green.
        choose(activity, R.id.cor_texto, 1);
        pickColour(2, 5);
        assertEquals(Color.GREEN, activity.borderColor);

        int blue = 0, green = 0;
        Bitmap shown = preview(activity);
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                int pixel = shown.getPixel(x, y);
                blue += pixel == Color.BLUE ? 1 : 0;
                // A pixel counts as green when its green channel beats both red and blue by more
                // than 20, while a blue pixel needs an exact match.
                green += Color.green(pixel) > Color.red(pixel) + 20 && Color.green(pixel) > Color.blue(pixel) + 20 ? 1 : 0;
            }
        }
        // More than 100 of each shows that both the fill and the border reached the preview.
        assertTrue(blue > 100 && green > 100);
    }
}
