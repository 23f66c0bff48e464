/*
 * Binds one of three RecyclerView lists chosen by variant: a text menu of ChannelItem rows, an
 * icon-only menu of ChannelItem rows, or the player settings list with a title, subtitle and icon
 * per option. The untyped fields change meaning by variant, and each method casts them to that
 * variant's type. Variants 0 and 1 store the parent's Context in onCreateViewHolder for
 * setTextStyle to use. Variant 2 is filled by the PlayerControlView constructor, and isItemEnabled
 * asks the player which rows to collapse.
 */
package rendaNor.app4k.pages;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Uses the raw Adapter type, so each bind and create branch casts the holder itself; a holder of
 * the wrong class for the variant throws ClassCastException.
 */
public final class MenuAdapter extends RecyclerView.Adapter {
    // 0: text menu, 1: icon menu, 2: player settings list
    public final int variant;
    /**
     * Variant 2 (the player settings list) reads this as the
     * PlayerControlView.
     */
    public Object playerView;
    /** Variants 0 and 1: the tab id of the entry shown as selected. */
    public String host;
    /**
     * Variant 0 expects an ArrayList and variant 1 a List of ChannelItem; variant 2 expects a
     * String[] of option titles, indexed alongside the subtitle and icon arrays.
     */
    public Object items;
    /** Variants 0 and 1: the item-selected listener; variant 2: the options' subtitles. */
    public Object subtitlesOrListener;
    /**
     * Variants 0 and 1: the Context captured in onCreateViewHolder, so setTextStyle works only
     * after a holder has been created; variant 2: a Drawable[] of option icons, one per title.
     */
    public Object contextOrIcons;

    public MenuAdapter(int variant) {
        this.variant = variant;
    }

    /**
     * The count comes from whichever container items holds for the variant; a settings list built
     * with three titles reports 3.
     */
    @Override
    public final int getItemCount() {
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

    /**
     * Variant 2 reports the position as the item id, so rows have stable ids if the adapter is set
     * to use them; other variants keep RecyclerView's default NO_ID.
     */
    @Override
    public long getItemId(int position) {
        switch (this.variant) {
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
                ImageView iconView = menuItemViewHolder.icon;
                ChannelItem channelItem = (ChannelItem) ((ArrayList) this.items).get(position);
                // An iconRes of -1 marks an item without an icon, and its icon view is collapsed;
                // otherwise the selected image is used when the item's tabId equals host.
                if (channelItem.iconRes != -1) {
                    iconView.setImageResource(channelItem.tabId.equals((String) this.host) ? channelItem.selectedIconRes : channelItem.iconRes);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                TextView titleView = menuItemViewHolder.title;
                View itemView = menuItemViewHolder.itemView;
                titleView.setText(channelItem.title);

                // The text menu passes 1 to the shared listener classes and the icon menu passes
                // 2; only the text menu installs a focus listener.
                itemView.setOnClickListener(new ItemClickListener(this, position, channelItem, 1));
                itemView.setOnFocusChangeListener(new ItemFocusListener(this, menuItemViewHolder, position, channelItem, 1));
                // Every bind resets the title to the unfocused style, so a recycled row does not
                // keep a bold white title set earlier.
                setTextStyle(false, menuItemViewHolder);
                return;
            }
            case 1: {
                IconMenuViewHolder iconMenuViewHolder = (IconMenuViewHolder) baseViewHolder;
                ImageView iconView = iconMenuViewHolder.icon;
                ChannelItem channelItem = (ChannelItem) ((List) this.items).get(position);
                if (channelItem.iconRes != -1) {
                    iconView.setImageResource(channelItem.tabId.equals((String) this.host) ? channelItem.selectedIconRes : channelItem.iconRes);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }

                iconMenuViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, channelItem, 2));
                return;
            }
            default: {
                OptionListHolder optionListHolder = (OptionListHolder) baseViewHolder;
                View view = optionListHolder.itemView;

                // A disabled option still counts as a row but gets zero width and height, so it
                // takes no space.
                if (isItemEnabled(position)) {
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }

                TextView titleView = optionListHolder.titleView;
                ImageView iconView = optionListHolder.iconView;
                TextView subtitleView = optionListHolder.subtitleView;

                titleView.setText(((String[]) this.items)[position]);
                // Subtitles come from the array the constructor sized to items.length; its entries
                // start null, so every subtitle stays hidden until a caller fills it.
                String subtitle = ((String[]) this.subtitlesOrListener)[position];

                // A null subtitle or icon hides that view; a set one shows it again.
                if (subtitle == null) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setText(subtitle);
                    subtitleView.setVisibility(View.VISIBLE);
                }

                Drawable drawable = ((Drawable[]) this.contextOrIcons)[position];
                if (drawable == null) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setImageDrawable(drawable);
                    iconView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.variant) {
            case 0: {
                this.contextOrIcons = parent.getContext();
                View itemView = LayoutInflater.from((Context) this.contextOrIcons).inflate(R.layout.item_menu, parent, false);
                MenuItemViewHolder menuItemViewHolder = new MenuItemViewHolder(itemView);
                menuItemViewHolder.icon = (ImageView) itemView.findViewById(R.id.im_icon);
                menuItemViewHolder.title = (TextView) itemView.findViewById(R.id.tv_body);
                return menuItemViewHolder;
            }
            case 1: {
                this.contextOrIcons = parent.getContext();
                View itemView = LayoutInflater.from((Context) this.contextOrIcons).inflate(R.layout.item_menu_icon, parent, false);
                IconMenuViewHolder iconMenuViewHolder = new IconMenuViewHolder(itemView);
                iconMenuViewHolder.icon = (ImageView) itemView.findViewById(R.id.im_icon);
                return iconMenuViewHolder;
            }
            default:
                // Variant 2 inflates through the PlayerControlView context and passes the view to the
                // holder.
                return new OptionListHolder((PlayerControlView) this.playerView, LayoutInflater.from(((PlayerControlView) this.playerView).getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false));
        }
    }

    /**
     * Focused titles are bold white and unfocused ones normal light gray; colors resolve through
     * contextOrIcons, which must already hold a Context.
     */
    public void setTextStyle(boolean focused, MenuItemViewHolder menuItemViewHolder) {
        TextView titleView = menuItemViewHolder.title;
        if (focused) {
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setTextColor(ContextCompat.getColor((Context) this.contextOrIcons, R.color.white));
        } else {
            titleView.setTypeface(null, Typeface.NORMAL);
            titleView.setTextColor(ContextCompat.getColor((Context) this.contextOrIcons, R.color.light_trans_gray));
        }
    }

    /**
     * Row 0 needs the speed-and-pitch command, and row 1 needs both the get-tracks and
     * set-track-selection commands; any other row is enabled. With no player attached, every row
     * is disabled and collapsed.
     */
    public boolean isItemEnabled(int position) {
        Player player = ((PlayerControlView) this.playerView).player;
        if (player == null) {
            return false;
        }
        if (position == 0) {
            return player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH);
        }
        if (position != 1) {
            return true;
        }
        return player.isCommandAvailable(Player.COMMAND_GET_TRACKS) && ((PlayerControlView) this.playerView).player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS);
    }

    /**
     * Builds the settings list as variant 2 with the caller's titles and icons and an all-null
     * subtitle array of the same length; icons needs at least as many entries as items.
     */
    public MenuAdapter(PlayerControlView playerView, String[] items, Drawable[] icons) {
        this.variant = 2;
        this.playerView = playerView;
        this.items = items;
        this.subtitlesOrListener = new String[items.length];
        this.contextOrIcons = icons;
    }
}
