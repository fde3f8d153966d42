/*
 * Declares an empty class whose instances carry no fields or values.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyCheckPwd
{
}
