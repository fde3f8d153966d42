package fentario.rings;

/**
 * Each field is the resource id of an XML resource, passed where a reference to that XML file is
 * expected.
 */
public abstract class R$xml {
    public static int app_full_backup_rules = 2132213760;
    public static int file_paths = 2132213765;
    public static int main_searchable = 2132213766;
    public static int network_security_config = 2132213767;
    public static int remote_config_defaults = 2132213768;
}
