package com.lanvato.app.Models.PetrolDetailsModel;

import com.lanvato.app.Models.PumbListModel.Listing;

/**
 * A petrol station's or inspection centre's details (get_special_listing_details.php): the same
 * record as its listing.
 */
public class ListingsDetail extends Listing {
}
