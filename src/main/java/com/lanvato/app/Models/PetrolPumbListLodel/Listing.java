package com.lanvato.app.Models.PetrolPumbListLodel;

/**
 * A petrol station or inspection centre of get_special_listings.php, as PetrolPumbListing lists
 * it: the same record as the map's listing.
 */
public class Listing extends com.lanvato.app.Models.PumbListModel.Listing {
}
