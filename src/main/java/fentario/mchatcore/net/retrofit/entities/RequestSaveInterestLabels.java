/*
 * Builder-made request pairing a user id with a list of interest label ids.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.ArrayList;

import lombok.Builder;

@Builder
public class RequestSaveInterestLabels {
    int userId;
    ArrayList<Integer> ids;
}
