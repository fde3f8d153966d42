package fentario.mchatcore.net.retrofit.entities;

/**
 * Plain answer of a call whose result the app does not read.
 */
public class SimpleResponseDTO {
}
