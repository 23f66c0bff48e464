/*
 * Shows a full-screen translucent dialog with a portal's name, a blurred copy of the activity
 * behind it, and a vertical list of three actions: connect, edit and delete. The caller sets
 * context and portalName before the view is built, since onCreateView reads both. onCreateView
 * builds the option list and swaps in a new blur controller. It then sends list clicks to an
 * ActionHandler and back-button clicks to a ViewClickDispatcher of kind 1, each holding this
 * dialog.
 */
package actions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

import app.ui.adapters.ListAdapter;
import blur.BlurController;
import shadeed.xplayer.R;
import rendaNor.app4k.base.LabeledIndex;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.WordModels;

public class ConnectDialog extends DialogFragment {
    public Context context;
    public ImageButton backButton;
    public RecyclerView optionsList;
    public callbacks.ValueTriple selection;
    public String portalName;
    public ArrayList options;
    public WordModels wordModels = new WordModels();
    public BlurView blurView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent, full-screen theme with no title bar, so the activity content that the
        // BlurView draws stays visible around the dialog's own views.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container);
        // context must already be set here; getWords reads the word set from it, and the three
        // option labels below come from that set.
        this.wordModels = AppHelper.getWords(this.context);
        this.options = new ArrayList();
        // Every option carries index 0, so only the list position tells them apart: 0 is connect,
        // 1 is edit, 2 is delete.
        this.options.add(new LabeledIndex(this.wordModels.getConnect(), 0));
        this.options.add(new LabeledIndex(this.wordModels.getEdit(), 0));
        this.options.add(new LabeledIndex(this.wordModels.getDelete(), 0));
        ((TextView) view.findViewById(R.id.txt_portal_name)).setText(this.portalName);
        this.optionsList = view.findViewById(R.id.recycler_view);
        this.backButton = view.findViewById(R.id.image_back);
        this.blurView = view.findViewById(R.id.blur_view);
        View decorView = getActivity().getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        // The window background is read from the decor view before the controller swap and becomes
        // the new controller's frameClearDrawable.
        Drawable background = decorView.getBackground();
        BlurView blurView = this.blurView;
        int overlayColor = blurView.overlayColor;
        // Replace the view's blur controller with one that blurs the activity content.
        BlurController controller = new BlurController(overlayColor, blurView, rootView);
        // The old controller is destroyed before the field is overwritten, because after this line
        // nothing here keeps a reference to it.
        blurView.blurController.destroy();
        blurView.blurController = controller;
        controller.frameClearDrawable = background;
        Context viewContext = getContext();
        controller.blurAlgorithm = new eightbitlab.com.blurview.RenderScriptBlur(viewContext);
        // A radius of 20 with auto update on and a fixed transformation matrix.
        controller.blurRadius = 20.0f;
        controller.setBlurAutoUpdate(true);
        controller.hasFixedTransformationMatrix = true;
        ListAdapter listAdapter = new ListAdapter(0);
        // The adapter field named context receives the option list, and items receives the click
        // handler.
        listAdapter.context = this.options;
        listAdapter.items = new ActionHandler(0, this);
        this.optionsList.setAdapter(listAdapter);
        requireContext();
        this.optionsList.setLayoutManager(new LinearLayoutManager(this.optionsList.getContext(), LinearLayoutManager.VERTICAL, false));
        this.backButton.setOnClickListener(new ViewClickDispatcher(1, this));
        return view;
    }
}
