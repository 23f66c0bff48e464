package rendaNor.app4k.pages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;

import app.adapters.ItemClickListener;
import app.adapters.ItemFocusListener;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import playerui.OptionListHolder;
import playerui.PlayerControlView;

import androidx.recyclerview.widget.RecyclerView;

import shadeed.xplayer.R;

/**
 * One adapter type serving three lists; the variant decides how the untyped fields are cast, so
 * each field must hold the type that variant expects.
 */
public final class MenuAdapter extends RecyclerView.Adapter {
    // 0: text menu, 1: icon menu, 2: player settings list
    public final int variant;
    /**
     * Variant 2 (the player settings list) reads this as the
     * PlayerControlView.
     */
    public Object selection;
    /** Variants 0 and 1: the tab id of the entry shown as selected. */
    public String host;
    public Object items;
    public Object subtitles;
    /**
     * Variants 0 and 1 store the parent Context here at view creation; variant 2 holds a Drawable
     * array of icons.
     */
    public Object contextOrIcons;

    public MenuAdapter(int variant) {
        this.variant = variant;
    }

    @Override
    public final int getItemCount() {
        // Variant 0 needs items to be an ArrayList, variant 1 a List, and any other variant a
        // String array.
        switch (this.variant) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((List) this.items).size();
            default: {
                return ((String[]) this.items).length;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.variant) {
            // Only the settings list uses the position as a stable id.
            case 2:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        switch (this.variant) {
            case 0: {
                MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) baseViewHolder;
                ImageView imageView = menuItemViewHolder.icon;
                ChannelItem channelItem = (ChannelItem) ((ArrayList) this.items).get(position);
                // An iconRes of -1 means no icon; the selected item gets its alternate icon.
                if (channelItem.iconRes != -1) {
                    imageView.setImageResource(channelItem.key.equals((String) this.host) ? channelItem.selectedIconRes : channelItem.iconRes);
                    imageView.setVisibility(0);
                } else {
                    imageView.setVisibility(8);
                }
                TextView textView = menuItemViewHolder.title;
                View itemView = menuItemViewHolder.itemView;
                textView.setText(channelItem.title);

                itemView.setOnClickListener(new ItemClickListener(this, position, channelItem, 1));
                itemView.setOnFocusChangeListener(new ItemFocusListener(this, menuItemViewHolder, position, channelItem, 1));
                // Rows are bound unfocused; the focus listener can then switch the style.
                setTextStyle(false, menuItemViewHolder);
                return;
            }
            case 1: {
                IconMenuViewHolder iconMenuViewHolder = (IconMenuViewHolder) baseViewHolder;
                ImageView imageViewIcon = iconMenuViewHolder.icon;
                ChannelItem channelItem = (ChannelItem) ((List) this.items).get(position);
                if (channelItem.iconRes != -1) {
                    imageViewIcon.setImageResource(channelItem.key.equals((String) this.host) ? channelItem.selectedIconRes : channelItem.iconRes);
                    imageViewIcon.setVisibility(0);
                } else {
                    imageViewIcon.setVisibility(8);
                }

                iconMenuViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, channelItem, 2));
                return;
            }
            default: {
                OptionListHolder optionListHolder = (OptionListHolder) baseViewHolder;
                View view = optionListHolder.itemView;

                if (isItemEnabled(position)) {
                    // A disabled option is collapsed to 0 by 0 instead of removed, so positions
                    // still line up with the items, subtitles and icons arrays.
                    view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                } else {
                    view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }

                TextView textView2 = optionListHolder.titleView;
                ImageView imageView2 = optionListHolder.iconView;
                TextView textView3 = optionListHolder.subtitleView;

                textView2.setText(((String[]) this.items)[position]);
                String subtitle = ((String[]) this.subtitles)[position];

                // A null subtitle or icon hides that view; a set one shows it again.
                if (subtitle == null) {
                    textView3.setVisibility(8);
                } else {
                    textView3.setText(subtitle);
                    textView3.setVisibility(0);
                }

                Drawable drawable = ((Drawable[]) this.contextOrIcons)[position];
                if (drawable == null) {
                    imageView2.setVisibility(8);
                } else {
                    imageView2.setImageDrawable(drawable);
                    imageView2.setVisibility(0);
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.variant) {
            case 0: {
                // The Context is kept for setTextStyle, so views must be created before
                // setTextStyle is called.
                this.contextOrIcons = parent.getContext();
                View itemView = LayoutInflater.from((Context) this.contextOrIcons).inflate(R.layout.item_menu, parent, false);
                MenuItemViewHolder menuItemViewHolder = new MenuItemViewHolder(itemView);
                menuItemViewHolder.icon = (ImageView) itemView.findViewById(R.id.im_icon);
                menuItemViewHolder.title = (TextView) itemView.findViewById(R.id.tv_body);
                LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.lay_root);
                return menuItemViewHolder;
            }
            case 1: {
                this.contextOrIcons = parent.getContext();
                View itemView2 = LayoutInflater.from((Context) this.contextOrIcons).inflate(R.layout.item_menu_icon, parent, false);
                IconMenuViewHolder iconMenuViewHolder = new IconMenuViewHolder(itemView2);
                iconMenuViewHolder.icon = (ImageView) itemView2.findViewById(R.id.im_icon);
                LinearLayout layout = (LinearLayout) itemView2.findViewById(R.id.lay_root);
                return iconMenuViewHolder;
            }
            default:
                // Variant 2 inflates through the PlayerControlView context and passes the view to the
                // holder.
                return new OptionListHolder((PlayerControlView) this.selection, LayoutInflater.from(((PlayerControlView) this.selection).getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false));
        }
    }

    /**
     * Focused rows get bold white text, unfocused rows normal light gray text.
     */
    public void setTextStyle(boolean focused, MenuItemViewHolder menuItemViewHolder) {
        TextView textView = menuItemViewHolder.title;
        if (focused) {
            textView.setTypeface(null, 1);
            textView.setTextColor(ContextCompat.getColor((Context) this.contextOrIcons, R.color.white));
        } else {
            textView.setTypeface(null, 0);
            textView.setTextColor(ContextCompat.getColor((Context) this.contextOrIcons, R.color.light_trans_gray));
        }
    }

    /**
     * With no player, every option is disabled; position 0 and position 1 depend on player command
     * availability, all others are always enabled.
     */
    public boolean isItemEnabled(int position) {
        Player player = ((PlayerControlView) this.selection).player;
        if (player == null) {
            return false;
        }
        if (position == 0) {
            return player.isCommandAvailable(13);
        }
        if (position != 1) {
            return true;
        }
        return player.isCommandAvailable(30) && ((PlayerControlView) this.selection).player.isCommandAvailable(29);
    }

    /**
     * Settings-list constructor; subtitles start as an all-null array of matching length, so every
     * subtitle is hidden until it is set.
     */
    public MenuAdapter(PlayerControlView playerView, String[] items, Drawable[] icons) {
        this.variant = 2;
        this.selection = playerView;
        this.items = items;
        this.subtitles = new String[items.length];
        this.contextOrIcons = icons;
    }
}
