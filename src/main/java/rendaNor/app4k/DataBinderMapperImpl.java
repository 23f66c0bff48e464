/*
 * Turns the root view of an inflated layout into the data binding object for that layout. A static
 * table maps each layout resource id to a small index. getDataBinder(View, int) switches on that
 * index, checks the root's plain tag against the exact string expected for that layout, and either
 * builds the binding or throws. Four layouts first gather their child views with mapBindings, then
 * construct, tag and rebind the binding; the others hand the root to a one-argument constructor.
 * collectDependencies supplies one further mapper, and the array overload never produces a
 * binding.
 */
package rendaNor.app4k;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import shadeed.xplayer.R;

import rendaNor.app4k.base.view.LiveHorizontalGridView;
import rendaNor.app4k.base.view.LiveVerticalGridView;

import app.databinding.FragmentCatchUpBinding;
import app.databinding.FragmentEpgBinding;
import app.databinding.FragmentGlobalSearchBinding;
import app.databinding.FragmentHomeBinding;
import app.databinding.FragmentLiveBinding;
import app.databinding.LiveTvBindingImpl;
import app.databinding.MovieDetailBindingImpl;
import app.databinding.MovieListBindingImpl;
import app.databinding.SeriesListBindingImpl;
import app.databinding.SeriesDetailBindingImpl;
import app.databinding.FragmentSettingsBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
   // Maps layout resource ids to the index of the binding that inflates them.
   public static final SparseIntArray layoutIdMap = new SparseIntArray(11);

   static {
      // The indices 1 to 11 must stay in step with the case labels in getDataBinder; changing a
      // number here without the matching case sends the layout to the wrong binding or to the
      // default null.
      layoutIdMap.put(R.layout.fragment_catch_up, 1);
      layoutIdMap.put(R.layout.fragment_epg, 2);
      layoutIdMap.put(R.layout.fragment_global_search, 3);
      layoutIdMap.put(R.layout.fragment_home, 4);
      layoutIdMap.put(R.layout.fragment_live, 5);
      // fragment_live_mobile gets its own index, 6, and is built as a LiveTvBindingImpl, while
      // fragment_live at index 5 builds a FragmentLiveBinding, although both read the same 29 slot
      // positions.
      layoutIdMap.put(R.layout.fragment_live_mobile, 6);
      layoutIdMap.put(R.layout.fragment_movie_info, 7);
      layoutIdMap.put(R.layout.fragment_movies, 8);
      layoutIdMap.put(R.layout.fragment_series, 9);
      layoutIdMap.put(R.layout.fragment_series_details, 10);
      layoutIdMap.put(R.layout.fragment_settings, 11);
   }

   /**
    * Builds a new list on every call holding a single mapper from the data binding library's base
    * adapters package; the initial capacity of 1 matches that single entry.
    */
   @Override
   public final List collectDependencies() {
      ArrayList dependencies = new ArrayList(1);
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return dependencies;
   }

   /**
    * Resolves a layout id and its root view in three stages: look up the index, require a non-null
    * tag, then match the exact tag string in the case for that index. An unknown layout yields
    * null, but a known layout with a missing or wrong tag is an error.
    */
   @Override
   public final ViewDataBinding getDataBinder(View view, int layoutId) {
      // SparseIntArray.get returns 0 for a key it does not hold, so any layout id outside the
      // eleven entries gives 0 and takes the null branch below; the indices start at 1 so that 0
      // can mean "not ours".
      int localId = layoutIdMap.get(layoutId);
      if (localId <= 0) {
         return null;
      } else {
         // This is the plain tag from getTag(), not the keyed R.id.dataBinding tag that the live
         // cases set later, so storing a binding never changes the string checked here.
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         } else {
            switch(localId) {
               case 1:
                  // The match is exact, including the "_0" suffix. A root whose tag names another
                  // layout, or the same layout with another suffix, ends in the
                  // IllegalArgumentException below, and the offending tag is placed in its
                  // message.
                  if ("layout/fragment_catch_up_0".equals(tag)) {
                     return new FragmentCatchUpBinding(view);
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_catch_up is invalid. Received: "));
               case 2:
                  if ("layout/fragment_epg_0".equals(tag)) {
                     return new FragmentEpgBinding(view);
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_epg is invalid. Received: "));
               case 3:
                  if ("layout/fragment_global_search_0".equals(tag)) {
                     return new FragmentGlobalSearchBinding(view);
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_global_search is invalid. Received: "));
               case 4:
                  if ("layout/fragment_home_0".equals(tag)) {
                     return new FragmentHomeBinding(view);
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_home is invalid. Received: "));
               case 5:
                  if ("layout/fragment_live_0".equals(tag)) {
                     // mapBindings walks the view tree and fills an array of 29 slots, using the
                     // ids in FragmentLiveBinding.sViewsWithIds to decide which view goes in which
                     // slot. Each cast below assumes that slot holds that widget type, so if a
                     // view in the layout changes type, the cast throws ClassCastException here
                     // rather than producing a binding.
                     Object[] bindings = ViewDataBinding.mapBindings(view, 29, FragmentLiveBinding.sViewsWithIds);
                     AppCompatButton button26 = (AppCompatButton)bindings[26];
                     AppCompatButton button27 = (AppCompatButton)bindings[27];
                     FrameLayout frame28 = (FrameLayout)bindings[28];
                     EditText edit12 = (EditText)bindings[12];
                     EditText edit16 = (EditText)bindings[16];
                     View view2 = (View)bindings[2];
                     ConstraintLayout constraint0 = (ConstraintLayout)bindings[0];
                     Guideline guideline8 = (Guideline)bindings[8];
                     Guideline guideline7 = (Guideline)bindings[7];
                     ImageView image3 = (ImageView)bindings[3];
                     ImageView image19 = (ImageView)bindings[19];
                     ImageView image23 = (ImageView)bindings[23];
                     LinearLayout linear10 = (LinearLayout)bindings[10];
                     LinearLayout linear14 = (LinearLayout)bindings[14];
                     LinearLayout linear21 = (LinearLayout)bindings[21];
                     LinearLayout linear25 = (LinearLayout)bindings[25];
                     ConstraintLayout constraint11 = (ConstraintLayout)bindings[11];
                     ConstraintLayout constraint15 = (ConstraintLayout)bindings[15];
                     ConstraintLayout constraint1 = (ConstraintLayout)bindings[1];
                     PlayerView player18 = (PlayerView)bindings[18];
                     LiveVerticalGridView grid13 = (LiveVerticalGridView)bindings[13];
                     LiveVerticalGridView grid17 = (LiveVerticalGridView)bindings[17];
                     RecyclerView recycler24 = (RecyclerView)bindings[24];
                     TextView text9 = (TextView)bindings[9];
                     TextView text22 = (TextView)bindings[22];
                     TextView text20 = (TextView)bindings[20];
                     Guideline guideline4 = (Guideline)bindings[4];
                     Guideline guideline5 = (Guideline)bindings[5];
                     Guideline guideline6 = (Guideline)bindings[6];
                     // The arguments are positional. Several share a type (two AppCompatButtons,
                     // two EditTexts, three TextViews), so swapping two of them still compiles but
                     // wires the wrong views into the binding's fields.
                     FragmentLiveBinding binding = new FragmentLiveBinding(view, button26, button27, edit12, edit16, view2, constraint0, image19, image23, constraint1, player18, grid13, grid17, recycler24, text9, text22, text20);
                     // The flags first take -1L, with all 64 bits set, while the binding is being
                     // set up. They are replaced with 1L under the lock below, just before the
                     // rebind is requested.
                     binding.mDirtyFlags = -1L;
                     // These tags are cleared only after mapBindings has already read the view
                     // tags to place each view in its slot; clearing them any earlier would change
                     // what mapBindings finds.
                     binding.firstTaggedView.setTag((Object)null);
                     binding.secondTaggedView.setTag((Object)null);
                     // Stores the binding on the root under the R.id.dataBinding key, which leaves
                     // the plain tag string checked above untouched.
                     view.setTag(R.id.dataBinding, binding);
                     // The write to mDirtyFlags happens while holding the binding's own monitor.
                     synchronized (binding) {
                        binding.mDirtyFlags = 1L;
                     }
                     // Comes last, so the rebind is requested only once the constructor fields,
                     // the cleared tags, the root's keyed tag and the flags are all in place.
                     binding.requestRebind();
                     return binding;
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_live is invalid. Received: "));
               case 6:
                  if ("layout/fragment_live_mobile_0".equals(tag)) {
                     // This repeats case 5 step for step, but with LiveTvBindingImpl's slot ids. A
                     // change to one live layout's slots or constructor arguments has to be made
                     // in this copy as well.
                     Object[] bindings = ViewDataBinding.mapBindings(view, 29, LiveTvBindingImpl.sViewsWithIds);
                     AppCompatButton button26 = (AppCompatButton)bindings[26];
                     AppCompatButton button27 = (AppCompatButton)bindings[27];
                     FrameLayout frame28 = (FrameLayout)bindings[28];
                     EditText edit12 = (EditText)bindings[12];
                     EditText edit16 = (EditText)bindings[16];
                     View view2 = (View)bindings[2];
                     ConstraintLayout constraint0 = (ConstraintLayout)bindings[0];
                     Guideline guideline8 = (Guideline)bindings[8];
                     Guideline guideline7 = (Guideline)bindings[7];
                     ImageView image3 = (ImageView)bindings[3];
                     ImageView image19 = (ImageView)bindings[19];
                     ImageView image23 = (ImageView)bindings[23];
                     LinearLayout linear10 = (LinearLayout)bindings[10];
                     LinearLayout linear14 = (LinearLayout)bindings[14];
                     LinearLayout linear21 = (LinearLayout)bindings[21];
                     LinearLayout linear25 = (LinearLayout)bindings[25];
                     ConstraintLayout constraint11 = (ConstraintLayout)bindings[11];
                     ConstraintLayout constraint15 = (ConstraintLayout)bindings[15];
                     ConstraintLayout constraint1 = (ConstraintLayout)bindings[1];
                     PlayerView player18 = (PlayerView)bindings[18];
                     LiveVerticalGridView grid13 = (LiveVerticalGridView)bindings[13];
                     LiveVerticalGridView grid17 = (LiveVerticalGridView)bindings[17];
                     RecyclerView recycler24 = (RecyclerView)bindings[24];
                     TextView text9 = (TextView)bindings[9];
                     TextView text22 = (TextView)bindings[22];
                     TextView text20 = (TextView)bindings[20];
                     Guideline guideline4 = (Guideline)bindings[4];
                     Guideline guideline5 = (Guideline)bindings[5];
                     Guideline guideline6 = (Guideline)bindings[6];
                     // This takes the same 17 constructor arguments in the same order as case 5,
                     // so the two constructors must keep matching signatures for the shared cast
                     // list to fit.
                     LiveTvBindingImpl binding = new LiveTvBindingImpl(view, button26, button27, edit12, edit16, view2, constraint0, image19, image23, constraint1, player18, grid13, grid17, recycler24, text9, text22, text20);
                     binding.mDirtyFlags = -1L;
                     binding.firstTaggedView.setTag((Object)null);
                     binding.secondTaggedView.setTag((Object)null);
                     view.setTag(R.id.dataBinding, binding);
                     synchronized (binding) {
                        binding.mDirtyFlags = 1L;
                     }
                     binding.requestRebind();
                     return binding;
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_live_mobile is invalid. Received: "));
               case 7:
                  if ("layout/fragment_movie_info_0".equals(tag)) {
                     return new MovieDetailBindingImpl(view);
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_movie_info is invalid. Received: "));
               case 8:
                  if ("layout/fragment_movies_0".equals(tag)) {
                     return new MovieListBindingImpl(view);
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_movies is invalid. Received: "));
               case 9:
                  if ("layout/fragment_series_0".equals(tag)) {
                     return new SeriesListBindingImpl(view);
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_series is invalid. Received: "));
               case 10:
                  if ("layout/fragment_series_details_0".equals(tag)) {
                     // The series details layout uses 31 slots. Slot 0 is the root, which is not
                     // cast into a local here but is used below when its tag is cleared.
                     Object[] bindings = ViewDataBinding.mapBindings(view, 31, SeriesDetailBindingImpl.sViewsWithIds);
                     TextView text23 = (TextView)bindings[23];
                     ImageButton imageButton5 = (ImageButton)bindings[5];
                     AppCompatButton button28 = (AppCompatButton)bindings[28];
                     AppCompatButton button26 = (AppCompatButton)bindings[26];
                     AppCompatButton button27 = (AppCompatButton)bindings[27];
                     TextView text19 = (TextView)bindings[19];
                     TextView text24 = (TextView)bindings[24];
                     TextView text22 = (TextView)bindings[22];
                     Guideline guideline7 = (Guideline)bindings[7];
                     ImageView image1 = (ImageView)bindings[1];
                     ImageView image12 = (ImageView)bindings[12];
                     ImageView image13 = (ImageView)bindings[13];
                     ImageView image21 = (ImageView)bindings[21];
                     ImageView image2 = (ImageView)bindings[2];
                     ImageView image8 = (ImageView)bindings[8];
                     ImageView image10 = (ImageView)bindings[10];
                     LinearLayout linear25 = (LinearLayout)bindings[25];
                     LinearLayout linear20 = (LinearLayout)bindings[20];
                     LinearLayout linear4 = (LinearLayout)bindings[4];
                     LiveHorizontalGridView grid30 = (LiveHorizontalGridView)bindings[30];
                     LiveHorizontalGridView grid29 = (LiveHorizontalGridView)bindings[29];
                     ScrollView scroll18 = (ScrollView)bindings[18];
                     TextView text9 = (TextView)bindings[9];
                     TextView text17 = (TextView)bindings[17];
                     TextView text15 = (TextView)bindings[15];
                     TextView text14 = (TextView)bindings[14];
                     TextView text16 = (TextView)bindings[16];
                     TextView text11 = (TextView)bindings[11];
                     TextView text6 = (TextView)bindings[6];
                     Guideline guideline3 = (Guideline)bindings[3];
                     // Twenty-five arguments follow the root, and many are TextViews and
                     // ImageViews in a row, so the order has to follow the constructor exactly: a
                     // TextView slot passed in the wrong position compiles and binds the wrong
                     // text.
                     SeriesDetailBindingImpl binding = new SeriesDetailBindingImpl(view, text23, imageButton5, button28, button26, button27, text19, text24, text22, image1, image12, image13, image8, image10, linear20, grid30, grid29, scroll18, text9, text17, text15, text14, text16, text11, text6);
                     // Slot 0 is cast to ConstraintLayout for the tag reset, so this layout's root
                     // must stay a ConstraintLayout or the cast throws after the binding has
                     // already been constructed.
                     binding.mDirtyFlags = -1L;
                     ((ConstraintLayout)bindings[0]).setTag((Object)null);
                     // setRootTag takes the root view in place of the explicit dataBinding tag set
                     // in the live cases; it is called before the flags are reset, the same place
                     // setTag holds in the live cases.
                     binding.setRootTag(view);
                     // As in the live cases, the flags go from -1L to 1L under the binding's
                     // monitor before requestRebind, so the sequence is the same in all four
                     // view-mapping cases.
                     synchronized (binding) {
                        binding.mDirtyFlags = 1L;
                     }
                     binding.requestRebind();
                     return binding;
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_series_details is invalid. Received: "));
               case 11:
                  if ("layout/fragment_settings_0".equals(tag)) {
                     // The settings layout needs 12 slots. The constructor receives 6 of the
                     // mapped views plus the root.
                     Object[] bindings = ViewDataBinding.mapBindings(view, 12, FragmentSettingsBinding.sViewsWithIds);
                     AppCompatButton button6 = (AppCompatButton)bindings[6];
                     AppCompatButton button7 = (AppCompatButton)bindings[7];
                     ConstraintLayout constraint3 = (ConstraintLayout)bindings[3];
                     ImageView image1 = (ImageView)bindings[1];
                     LinearLayout linear5 = (LinearLayout)bindings[5];
                     GifImageView gif11 = (GifImageView)bindings[11];
                     RecyclerView recycler10 = (RecyclerView)bindings[10];
                     TextView text4 = (TextView)bindings[4];
                     TextView text8 = (TextView)bindings[8];
                     TextView text9 = (TextView)bindings[9];
                     Guideline guideline2 = (Guideline)bindings[2];
                     FragmentSettingsBinding binding = new FragmentSettingsBinding(view, button6, button7, recycler10, text4, text8, text9);
                     // The settings layout follows the series details pattern rather than the live
                     // one: it clears slot 0's tag, which requires the root to be a
                     // ConstraintLayout, and then calls setRootTag.
                     binding.mDirtyFlags = -1L;
                     ((ConstraintLayout)bindings[0]).setTag((Object)null);
                     binding.setRootTag(view);
                     synchronized (binding) {
                        binding.mDirtyFlags = 1L;
                     }
                     binding.requestRebind();
                     return binding;
                  }

                  throw new IllegalArgumentException(app.util.ViewHelpers.withPrefix(tag, "The tag for fragment_settings is invalid. Received: "));
               // Reached only if layoutIdMap gains an index with no matching case here, in which
               // case the layout quietly yields null rather than an error.
               default:
                  return null;
            }
         }
      }
   }

   /**
    * Has no branch that builds a binding. Trace: an empty array returns null; a non-empty array
    * with an unknown layout id returns null even when views[0] is untagged; a known id with
    * views[0] tagged returns null; only a known id with views[0] untagged throws.
    */
   @Override
   public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
      // The checks run left to right, so views[0] is read only after the length test passes; an
      // empty array therefore never indexes out of bounds. A null array would still fail on the
      // length read.
      if (views.length != 0 && layoutIdMap.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      } else {
         return null;
      }
   }
}
