package com.lanvato.app.Models.DetailsPageModelCommon;

/** An element of "showroom_addimage"; no field of it is read. */
public class ShowroomAddimage {
}
