package com.dalvilio.mcpe.interfaces;

/**
 * Told by the favourites grid which position's pack was taken out of the favourites string.
 */
public interface RemoveFromFavorite {
    void removeFromFavorite(int position);
}
