// Android build steps that Maven has no plugin for, run at `initialize`:
// 1. each AAR dependency is unpacked; its classes.jar replaces the .aar on the class paths;
// 2. the stand-ins under stubs/*/src/main/java join the compiled sources;
// 3. Debian's aapt compiles src/main/res with the AARs' resources into target/resources.ap_ and
//    writes the libraries' R classes (the app's own R.java is committed and must agree with it);
// 4. Robolectric's test_config.properties points at the manifest, the resources and the assets.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def log = { String s -> println("[android] " + s) }

// ---- 1. AARs -------------------------------------------------------------------------------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
jarHandler.extension = 'jar'

def unpack = { File zip, File dir ->
    if (dir.exists() && dir.lastModified() >= zip.lastModified()) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.isDirectory()) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zf.getInputStream(e) }
        }
    }
}

def libraries = []   // [package, res dir] of each AAR, nearest first
project.artifacts.findAll { it.type == 'aar' || it.file?.name?.endsWith('.aar') }.each { a ->
    def dir = new File(target, "aar/${a.groupId}_${a.artifactId}")
    def app = a.scope != 'test'
    unpack(a.file, dir)
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
    def res = new File(dir, 'res')
    if (app && pkg && res.isDirectory() && res.list().length > 0) libraries << [pkg, res, dir.name]
}

// ---- 2. stand-ins --------------------------------------------------------------------------
new File(base, 'stubs').listFiles()?.sort()?.each { stub ->
    def src = new File(stub, 'src/main/java')
    if (src.isDirectory()) project.addCompileSourceRoot(src.absolutePath)
}

// the start command (src/run, see README) runs on Robolectric beside the tests
project.addTestCompileSourceRoot(new File(base, 'src/run/java').path)

// ---- 3. resources --------------------------------------------------------------------------
// Debian's aapt is aapt 1, linked against the API 29 framework. The libraries' resources are
// rewritten into what it reads: folders of later APIs and attributes it lacks are left out,
// macros are expanded, inline <aapt:attr> resources become files of their own, <id> tags become
// items, and an attribute that an earlier library defines is only referred to.
def sanitizedRoot = new File(target, 'aar-res')
def resDirs = [new File(base, 'src/main/res')]
def stamp = new File(sanitizedRoot, '.done')
def aarsNewest = libraries.collect { it[1].lastModified() }.max() ?: 0
def fresh = !stamp.exists() || stamp.lastModified() < aarsNewest || stamp.text != libraries*.getAt(2).join(',')
if (fresh) sanitizedRoot.deleteDir()
def macros = [:]
libraries.each { lib -> lib[1].eachFileMatch(~/values/) { v -> v.eachFileMatch(~/.*\.xml/) { f ->
    (f.getText('UTF-8') =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { all, n, value -> macros[n] = value.trim() }
} } }
def expand = { String t ->
    for (int i = 0; i < 5 && t.contains('@macro/'); i++) t = t.replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] ?: all }
    t
}
def AAPT = 'http://schemas.android.com/aapt'
def ANDROID = 'http://schemas.android.com/apk/res/android'
def extractInline = { String text, File folder, String stem ->
    def factory = javax.xml.parsers.DocumentBuilderFactory.newInstance()
    factory.namespaceAware = true
    def doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes('UTF-8')))
    def serialize = { node ->
        def tf = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
        def sw = new StringWriter()
        tf.transform(new javax.xml.transform.dom.DOMSource(node), new javax.xml.transform.stream.StreamResult(sw))
        sw.toString()
    }
    int n = 0
    while (true) {
        def all = doc.getElementsByTagNameNS(AAPT, 'attr')
        if (all.length == 0) break
        def attr = (0..<all.length).collect { all.item(it) }.find { it.getElementsByTagNameNS(AAPT, 'attr').length == 0 }
        def child = (0..<attr.childNodes.length).collect { attr.childNodes.item(it) }.find { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE }
        def kind = child.localName in ['objectAnimator', 'animator', 'set', 'propertyValuesHolder'] ? 'animator' :
                child.localName.endsWith('Interpolator') ? 'interpolator' : child.localName == 'gradient' ? 'color' : 'drawable'
        def name = "${stem}__${n++}"
        def inner = factory.newDocumentBuilder().newDocument()
        def copy = inner.importNode(child, true)
        inner.appendChild(copy)
        copy.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:android', ANDROID)
        copy.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:app', 'http://schemas.android.com/apk/res-auto')
        def dir = new File(folder.parentFile, folder.name.replaceFirst(/^[a-z]+/, kind))
        dir.mkdirs()
        new File(dir, name + '.xml').setText(serialize(inner), 'UTF-8')
        def parent = attr.parentNode
        def attrName = attr.getAttribute('name')
        if (attrName.startsWith('android:')) parent.setAttributeNS(ANDROID, attrName, "@$kind/$name")
        else parent.setAttribute(attrName, "@$kind/$name")
        parent.removeChild(attr)
    }
    serialize(doc)
}
// Each attribute is defined once: by the first library that gives it a format or values.
def owner = [:]
def ATTR_DEF = /(?s)<attr ([^>]*?)name="(\w+)"([^>]*?)(\/>|>.*?<\/attr>)/
libraries.each { lib -> lib[1].eachFileMatch(~/values/) { v -> v.eachFileMatch(~/.*\.xml/) { f ->
    (f.getText('UTF-8') =~ ATTR_DEF).each { all, pre, n, post, body ->
        if (((pre + post).contains('format') || body != '/>') && !owner[n]) owner[n] = lib[2]
    }
} } }
libraries.each { lib ->
    def (pkg, File res, name) = lib
    def out = new File(sanitizedRoot, name)
    resDirs << out
    if (!fresh) return
    out.mkdirs()
    res.eachFile { folder ->
        def api = (folder.name =~ /-v(\d+)/).with { it.find() ? it.group(1) as int : 0 }
        if (api > 29 || folder.name.contains('-watch')) return
        def dest = new File(out, folder.name); dest.mkdirs()
        folder.eachFile { f ->
            def d = new File(dest, f.name)
            if (!f.name.endsWith('.xml')) { d.bytes = f.bytes; return }
            def t = f.getText('UTF-8')
            t = expand(t).replaceAll(/\s+android:lStar="[^"]*"/, '')
                    .replaceAll(/<attr name="android:lStar"\s*\/>/, '')
                    .replaceAll(/(?s)<macro name=.*?<\/macro>/, '')
                    .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/<attr format="[^"]*" name="(android:\w+)"/, '<attr name="$1"')
                    .replaceAll(/<dimen name="(\w+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            if (folder.name.startsWith('values')) {
                def foreign = { all, pre, n, post, body ->
                    def defining = (pre + post).contains('format') || body != '/>'
                    owner[n] && (owner[n] != name || !defining) ? null : all
                }
                // inside a styleable another library's attribute is referred to, once
                t = t.replaceAll(/(?s)<declare-styleable.*?<\/declare-styleable>/) { String block ->
                    def seen = [] as Set
                    block.replaceAll(ATTR_DEF) { all, pre, n, post, body ->
                        def keep = foreign(all, pre, n, post, body)
                        !seen.add(n) ? '' : keep ?: "<attr name=\"$n\"/>"
                    }
                }
                // outside, only its owner defines it
                t = t.replaceAll(/(?s)(<declare-styleable.*?<\/declare-styleable>)|<attr ([^>]*?)name="(\w+)"([^>]*?)(\/>|>.*?<\/attr>)/) { all, block, pre, n, post, body ->
                    block ? all : foreign(all, pre, n, post, body) ?: ''
                }
            } else {
                t = t.replace('"@id/', '"@+id/')
            }
            if (t.contains('aapt:attr')) t = extractInline(t, dest, f.name - '.xml')
            d.setText(t, 'UTF-8')
        }
    }
}
if (fresh) { sanitizedRoot.mkdirs(); stamp.text = libraries*.getAt(2).join(',') }

// aapt 1 wants the attr type first and knows no navigation folder, while R.java puts anim first
// and has navigation graphs. So aapt compiles a copy of src/main/res with anim at a free type id
// and the graphs as "menu" resources; then the compiled table and XML files get the ids and the
// type name that R.java gives (see retype below).
def ANIM = 0x01, PARKED = 0x16
def genR = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def appRes = new File(target, 'res-app')
def mainRes = new File(base, 'src/main/res')
def inputs = [mainRes, new File(base, 'src/main/AndroidManifest.xml'), new File(base, 'src/main/assets')]
def newest = inputs.collectMany { f -> f.isDirectory() ? (f.listFiles().toList() + f.listFiles().findAll { it.isDirectory() }.collectMany { it.listFiles().toList() } + [f]) : [f] }*.lastModified().max() ?: 0
if (!apk.exists() || apk.lastModified() < newest || !genR.exists() || fresh) {
    appRes.deleteDir()
    mainRes.eachFileRecurse { f ->
        if (f.isDirectory()) return
        def rel = mainRes.toPath().relativize(f.toPath()).toString().replaceFirst(/^navigation/, 'menu')
        def d = new File(appRes, rel); d.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { d.bytes = f.bytes; return }
        def t = f.getText('UTF-8').replace('@navigation/', '@menu/')
        if (f.name == 'public.xml') t = t.replace('type="navigation"', 'type="menu"')
                .replaceAll(/type="anim" (name="\w+") id="0x7f01/, 'type="anim" $1 id="0x7f' + String.format('%02x', PARKED))
        d.setText(t, 'UTF-8')
    }
    genR.deleteDir(); genR.mkdirs()
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', new File(base, 'src/main/AndroidManifest.xml').path,
               '-I', project.properties['android.framework.res'],
               '-A', new File(base, 'src/main/assets').path,
               '-J', genR.path, '-F', apk.path, '-S', appRes.path,
               '--extra-packages', libraries.collect { it[0] }.unique().join(':')]
    resDirs.tail().each { cmd += ['-S', it.path] }
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def output = p.inputStream.text
    if (p.waitFor() != 0) {
        apk.delete()
        throw new IllegalStateException("aapt failed:\n" + output)
    }
    try {
        if (new File(mainRes, 'values/public.xml').exists()) retype(apk, [(ANIM): PARKED, (PARKED): ANIM], [menu: 'navigation'])
    } catch (e) {
        apk.delete()
        throw e
    }
    def swap = { String hex -> def t = Integer.parseInt(hex.substring(4, 6), 16)
        t == ANIM ? hex.substring(0, 4) + String.format('%02x', PARKED) + hex.substring(6) :
        t == PARKED ? hex.substring(0, 4) + String.format('%02x', ANIM) + hex.substring(6) : hex }
    genR.eachFileRecurse { f ->
        if (f.name != 'R.java') return
        def text = f.text.replaceAll(/0x7f[0-9a-f]{6}/) { swap(it) }.replace('class menu ', 'class navigation ')
        // the one attribute left out for aapt that the libraries' code reads (API 31's android:lStar)
        f.text = addStyleableAttr(text, 'ColorStateListItem', 'android_lStar', 0x0101056f)
    }
    // The committed R.java is the app's own: every id it names must be the one aapt gave.
    def generated = new File(genR, 'com/torvedor/android/R.java')
    def ids = [:]
    def type = null
    generated.eachLine { l ->
        def c = l =~ /class (\w+) \{/
        if (c.find()) type = c.group(1)
        def m = l =~ /int (\w+)=(0x[0-9a-f]+);/
        if (m.find()) ids["$type.${m.group(1)}"] = Long.decode(m.group(2))
    }
    def wrong = []
    type = null
    new File(base, 'src/main/java/com/torvedor/android/R.java').eachLine { l ->
        def c = l =~ /class (\w+) \{/
        if (c.find()) type = c.group(1)
        def m = l =~ /int (\w+) = (\d+);/
        if (m.find() && ids["$type.${m.group(1)}"] != (m.group(2) as long)) wrong << "$type.${m.group(1)}"
    }
    generated.delete()
    if (wrong) {
        apk.delete()
        throw new IllegalStateException("R.java ids that the resources do not give (${wrong.size()}): " + wrong.take(40).join(' '))
    }
}
project.addCompileSourceRoot(genR.absolutePath)

// ---- 4. Robolectric ------------------------------------------------------------------------
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}
android_merged_assets=${new File(base, 'src/main/assets').absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=com.torvedor.android
"""

// ---- retyping the compiled resources ---------------------------------------------------------
// Gives the app package's (0x7f) types new ids by `moves` and new names by `names`: in the
// resource table (its type names, type chunks and every reference) and in each compiled XML file.
void retype(File apk, Map<Integer, Integer> moves, Map<String, String> names) {
    def remap = { int id ->
        if ((id >>> 24) != 0x7f) return id
        def t = (id >>> 16) & 0xff
        moves.containsKey(t) ? (((id & ~(0xff << 16)) | (moves[t] << 16)) as int) : id
    }
    def value = { java.nio.ByteBuffer b, int at ->   // a Res_value at `at`
        def type = b.get(at + 3) & 0xff
        if (type in [1, 2, 7, 8]) b.putInt(at + 4, remap(b.getInt(at + 4)))
    }
    def out = new File(apk.path + '.tmp')
    new java.util.zip.ZipFile(apk).withCloseable { zip ->
        new java.util.zip.ZipOutputStream(new FileOutputStream(out)).withCloseable { zos ->
            zip.entries().each { e ->
                byte[] bytes = zip.getInputStream(e).bytes
                def b = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                if (e.name == 'resources.arsc') {
                    bytes = retypeTable(b, remap, value, moves, names)
                } else if (e.name.endsWith('.xml') && bytes.length > 8 && b.getShort(0) == 0x0003) {
                    for (int pos = b.getShort(2); pos < bytes.length; pos += b.getInt(pos + 4)) {
                        def kind = b.getShort(pos) & 0xffff
                        if (kind == 0x0180) {
                            for (int i = pos + 8; i < pos + b.getInt(pos + 4); i += 4) b.putInt(i, remap(b.getInt(i)))
                        } else if (kind == 0x0102) {
                            int ext = pos + 16
                            int start = ext + (b.getShort(ext + 8) & 0xffff), size = b.getShort(ext + 10) & 0xffff
                            int count = b.getShort(ext + 12) & 0xffff
                            for (int i = 0; i < count; i++) value(b, start + i * size + 12)
                        } else if (kind == 0x0104) {
                            value(b, pos + 20)
                        }
                    }
                }
                def ne = new java.util.zip.ZipEntry(e.name)
                if (e.method == java.util.zip.ZipEntry.STORED) {
                    def crc = new java.util.zip.CRC32(); crc.update(bytes)
                    ne.method = java.util.zip.ZipEntry.STORED; ne.size = bytes.length; ne.crc = crc.value
                }
                zos.putNextEntry(ne); zos.write(bytes); zos.closeEntry()
            }
        }
    }
    apk.delete(); out.renameTo(apk)
}

byte[] retypeTable(java.nio.ByteBuffer b, Closure remap, Closure value, Map<Integer, Integer> moves, Map<String, String> names) {
    def result = new ByteArrayOutputStream()
    int tableHeader = b.getShort(2)
    result.write(b.array(), 0, tableHeader)
    for (int pos = tableHeader; pos < b.limit(); pos += b.getInt(pos + 4)) {
        int size = b.getInt(pos + 4)
        if ((b.getShort(pos) & 0xffff) != 0x0200 || b.getInt(pos + 8) != 0x7f) { result.write(b.array(), pos, size); continue }
        int header = b.getShort(pos + 2), typeStrings = b.getInt(pos + 268), keyStrings = b.getInt(pos + 276)
        // the type names, in their new order
        def old = readPool(b, pos + typeStrings)
        def renamed = new String[old.size()]
        old.eachWithIndex { n, i -> renamed[(moves[i + 1] ?: i + 1) - 1] = names[n] ?: n }
        byte[] pool = writePool(renamed as List)
        // the rest of the package: key names as they are, type chunks with new ids and references
        byte[] rest = Arrays.copyOfRange(b.array(), pos + keyStrings, pos + size)
        def r = java.nio.ByteBuffer.wrap(rest).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        for (int c = r.getInt(4); c < rest.length; c += r.getInt(c + 4)) {
            int kind = r.getShort(c) & 0xffff
            if (kind != 0x0201 && kind != 0x0202) continue
            int id = r.get(c + 8) & 0xff
            r.put(c + 8, (byte) (moves[id] ?: id))
            if (kind != 0x0201) continue
            int count = r.getInt(c + 12), entries = c + r.getInt(c + 16), offsets = c + (r.getShort(c + 2) & 0xffff)
            for (int i = 0; i < count; i++) {
                int off = r.getInt(offsets + i * 4)
                if (off == -1) continue
                int e = entries + off, esize = r.getShort(e) & 0xffff
                if ((r.getShort(e + 2) & 1) != 0) {
                    r.putInt(e + 8, remap(r.getInt(e + 8)))
                    for (int m = 0; m < r.getInt(e + 12); m++) {
                        int map = e + esize + m * 12
                        r.putInt(map, remap(r.getInt(map)))
                        value(r, map + 4)
                    }
                } else {
                    value(r, e + esize)
                }
            }
        }
        def head = java.nio.ByteBuffer.wrap(Arrays.copyOfRange(b.array(), pos, pos + header)).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        head.putInt(4, header + pool.length + rest.length)
        head.putInt(268, header)
        head.putInt(276, header + pool.length)
        result.write(head.array()); result.write(pool); result.write(rest)
    }
    def bytes = result.toByteArray()
    java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(4, bytes.length)
    bytes
}

List<String> readPool(java.nio.ByteBuffer b, int at) {
    int count = b.getInt(at + 8), strings = at + b.getInt(at + 20)
    boolean utf8 = (b.getInt(at + 16) & 0x100) != 0
    (0..<count).collect { i ->
        int s = strings + b.getInt(at + (b.getShort(at + 2) & 0xffff) + i * 4)
        if (utf8) {
            s += (b.get(s) & 0x80) ? 2 : 1
            int len = b.get(s) & 0x7f; if (b.get(s) & 0x80) { len = (len << 8) | (b.get(s + 1) & 0xff); s++ }
            new String(b.array(), s + 1, len, 'UTF-8')
        } else {
            int len = b.getShort(s) & 0xffff
            new String(b.array(), s + 2, len * 2, 'UTF-16LE')
        }
    }
}

byte[] writePool(List<String> strings) {
    def data = new ByteArrayOutputStream()
    def offsets = strings.collect { s ->
        int off = data.size()
        def body = s.getBytes('UTF-16LE')
        data.write(s.length() & 0xff); data.write(s.length() >> 8); data.write(body); data.write(0); data.write(0)
        off
    }
    while (data.size() % 4) data.write(0)
    int header = 28, start = header + strings.size() * 4
    def b = java.nio.ByteBuffer.allocate(start + data.size()).order(java.nio.ByteOrder.LITTLE_ENDIAN)
    b.putShort((short) 1).putShort((short) header).putInt(start + data.size()).putInt(strings.size())
            .putInt(0).putInt(0).putInt(start).putInt(0)
    offsets.each { b.putInt(it) }
    b.put(data.toByteArray())
    b.array()
}

// Puts a framework attribute that aapt did not know back into a styleable of a generated R.java:
// into the id array, in id order, with its index field, the later indexes moved up by one.
String addStyleableAttr(String text, String styleable, String field, int id) {
    def array = text =~ /(public static final int\[\] ${styleable} = \{)([^}]*)(\})/
    if (!array.find()) return text
    def ids = array.group(2).split(',')*.trim().findAll { it }.collect { Long.decode(it) }
    int index = ids.findIndexOf { it > id }
    if (index < 0) index = ids.size()
    ids.add(index, id as long)
    def list = ids.collect { String.format('0x%08x', it) }.join(', ')
    text = text.substring(0, array.start(2)) + '\n            ' + list + '\n        ' + text.substring(array.end(2))
    text = text.replaceAll(/(public static final int ${styleable}_\w+ = )(\d+);/) { all, head, n ->
        head + ((n as int) >= index ? (n as int) + 1 : n) + ';'
    }
    text.replace("public static final int[] ${styleable} = {",
            "public static final int ${styleable}_${field} = ${index};\n        public static final int[] ${styleable} = {")
}
