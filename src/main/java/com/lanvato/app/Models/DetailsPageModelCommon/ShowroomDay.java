package com.lanvato.app.Models.DetailsPageModelCommon;

/** An element of "showroom_days"; no field of it is read. */
public class ShowroomDay {
}
