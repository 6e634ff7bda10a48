package com.lanvato.app.Models.PumbListing;

import com.lanvato.app.Models.PumbListModel.Listing;

/**
 * A listing of get_special_listings.php as PumbListingModel holds it: the same record as the
 * map's listing.
 */
public class PumbMapListing extends Listing {
}
