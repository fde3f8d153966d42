package fentario.mchatcore.net.retrofit.entities;

/**
 * Body of the has-password check; no caller builds one.
 */
public class CheckPwdBody {
}
