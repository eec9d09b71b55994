// Unpacks each resolved .aar into target/aars/<groupId>_<artifactId> and puts its classes.jar in the
// artifact's place, so that kotlinc, javac and the tests read the library's classes.
// build/prepare.py then takes each library's res/, R.txt and AndroidManifest.xml from there.
import java.util.zip.ZipFile

def out = new File(project.build.directory, 'aars')
out.mkdirs()
project.artifacts.findAll { it.file != null && it.file.name.endsWith('.aar') }.each { a ->
    def dir = new File(out, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.from')
    if (!stamp.exists() || stamp.text != a.file.path) {
        dir.deleteDir()
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                def f = new File(dir, e.name)
                if (!f.canonicalPath.startsWith(dir.canonicalPath)) return
                if (e.directory) { f.mkdirs(); return }
                f.parentFile.mkdirs()
                f.withOutputStream { o -> o << zip.getInputStream(e) }
            }
        }
        stamp.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        // an AAR with no code still needs a jar in its place
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    // Maven puts an unknown type such as aar on no class path
    a.artifactHandler.addedToClasspath = true
}
