// Stand-in for the CrystalRangeSeekbar library: the listener told the selected range once the
// user lets go of a thumb.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
